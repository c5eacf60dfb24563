/*
 * Receives the end of the cache scan started by RemindView.loadJunkInfo. It copies the junk total
 * and the APK count into the view's fields, then posts junkWhat so RemindHandler redraws the junk
 * and APK rows.
 */
package com.brinedor.phonecleaner.remind;

import android.os.Message;

import com.brinedor.phonecleaner.junkclean.CacheCleanUtils;

class CacheCleanCallback implements CacheCleanUtils.CacheCleanListener {
    final RemindView remindView;
    final CacheCleanUtils cacheUtils;

    CacheCleanCallback(RemindView remindView, CacheCleanUtils cacheUtils) {
        this.remindView = remindView;
        this.cacheUtils = cacheUtils;
    }

    @Override
    public void onCleanStarted() {
    }

    @Override
    public void onCleanFinished() {
        // Both fields are written before the message is sent, so the handler reads the finished
        // values.
        remindView.junkSize = cacheUtils.getTotalJunkSize();
        remindView.apkCount = cacheUtils.getApkFiles().size();
        Message message = Message.obtain();
        message.what = RemindView.junkWhat;
        remindView.uiHandler.sendMessage(message);
    }

    /**
     * Nothing is posted on failure, so the junk texts keep their placeholder.
     */
    @Override
    public void onCleanFailed() {
    }

}
