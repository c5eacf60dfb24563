/*
 * Eager singleton whose preload starts the floating window's ad loads with the application
 * context, so it needs no caller Context; each call starts fresh loads.
 */
package com.brinedor.phonecleaner.ad.manager;

import com.brinedor.phonecleaner.PhoneCleanerApplication;

/**
 * Loads ads ahead of the screens that show them later: the floating window's.
 */
public class AdCache {
    private static final AdCache instance = new AdCache();

    public static AdCache getInstance() {
        return instance;
    }

    public void preload() {
        AdCacheManager.getInstance().loadAds(PhoneCleanerApplication.getContext());
    }
}
