/*
 * Supplies the APK row of the junk list by passing the JUNK_APK key to CacheCleanUtils for the
 * row's size and to addFileDetails for its detail lines, so both come from one category of scanned
 * files.
 */
package com.brinedor.phonecleaner.view.junk;

import android.content.Context;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.junkclean.CacheCleanUtils;

/**
 * The row of the APK files the scan found on storage.
 */
public class JunkItemViewApk extends JunkItemView {

    public JunkItemViewApk(Context context, CacheCleanUtils cacheUtils) {
        super(context, cacheUtils, R.string.junk_item_apk);
    }

    @Override
    protected long getSize() {
        return cacheUtils.getJunkFilesSize(CacheCleanUtils.JUNK_APK);
    }

    @Override
    protected void addDetails() {
        addFileDetails(CacheCleanUtils.JUNK_APK);
    }
}
