/*
 * Supplies the log row of the junk list by passing the JUNK_LOG key to CacheCleanUtils for the
 * row's size and to addFileDetails for its detail lines, so both come from one category of scanned
 * files.
 */
package com.brinedor.phonecleaner.view.junk;

import android.content.Context;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.junkclean.CacheCleanUtils;

/**
 * The row of the log files the scan found on storage.
 */
public class JunkItemViewLog extends JunkItemView {

    public JunkItemViewLog(Context context, CacheCleanUtils cacheUtils) {
        super(context, cacheUtils, R.string.junk_item_log);
    }

    @Override
    protected long getSize() {
        return cacheUtils.getJunkFilesSize(CacheCleanUtils.JUNK_LOG);
    }

    @Override
    protected void addDetails() {
        addFileDetails(CacheCleanUtils.JUNK_LOG);
    }
}
