/*
 * Junk row for the JUNK_TEMP kind: the header size and the detail lines both ask cacheUtils for
 * that one type, so the total and the listed files come from the same set.
 */
package com.brinedor.phonecleaner.view;

import android.content.Context;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.junkclean.CacheCleanUtils;
import com.brinedor.phonecleaner.view.junk.JunkItemView;

/**
 * The row of the temporary files the scan found on storage.
 */
public class JunkItemViewTemp extends JunkItemView {

    public JunkItemViewTemp(Context context, CacheCleanUtils cacheUtils) {
        super(context, cacheUtils, R.string.junk_item_temp);
    }

    @Override
    protected long getSize() {
        return cacheUtils.getJunkFilesSize(CacheCleanUtils.JUNK_TEMP);
    }

    @Override
    protected void addDetails() {
        addFileDetails(CacheCleanUtils.JUNK_TEMP);
    }
}
