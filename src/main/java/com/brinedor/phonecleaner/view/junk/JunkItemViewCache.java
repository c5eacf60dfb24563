/*
 * Supplies the app-cache row of the junk list from CacheCleanUtils. Its size comes from
 * getCacheSize, and it gets one detail line per AppCacheInfo, showing that app's icon, name and
 * cache size.
 */
package com.brinedor.phonecleaner.view.junk;

import android.content.Context;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.junkclean.AppCacheInfo;
import com.brinedor.phonecleaner.junkclean.CacheCleanUtils;

/**
 * The row of the app caches the package manager reported, one detail line per app.
 */
public class JunkItemViewCache extends JunkItemView {

    public JunkItemViewCache(Context context, CacheCleanUtils cacheUtils) {
        super(context, cacheUtils, R.string.junk_item_cache);
    }

    @Override
    protected long getSize() {
        return cacheUtils.getCacheSize();
    }

    @Override
    protected void addDetails() {
        // Lines follow the order in which getCacheInfos returns them; an empty list leaves the row
        // without details.
        for (AppCacheInfo info : cacheUtils.getCacheInfos()) {
            addDetail(info.getIcon(), info.getAppName(), info.getCacheSize());
        }
    }
}
