/*
 * Runs on the scan thread and turns each report into a message for scanHandler, putting the
 * percentage into arg1.
 */
package com.brinedor.phonecleaner.junkclean;

import android.os.Message;

/**
 * Hands the scan thread's reports to the screen's handler. Progress is posted only when the
 * previous one has been shown, so a fast walk does not flood the main thread.
 */
class JunkScanListener implements CacheCleanUtils.ScanListener {

    final JunkCleanActivity activity;

    JunkScanListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int percent) {
        if (activity.progressPending)
            return;
        // Set before posting and cleared on the handler's side, so at most one progress message
        // waits in the queue at a time.
        activity.progressPending = true;
        Message msg = activity.scanHandler.obtainMessage(JunkCleanHandler.MSG_PROGRESS, percent, 0);
        activity.scanHandler.sendMessage(msg);
    }

    @Override
    public void onUpdate() {
        // The end is posted without checking the flag, so onScanFinished can run even while a
        // progress message is pending.
        activity.scanHandler.sendEmptyMessage(JunkCleanHandler.MSG_UPDATE);
    }
}
