/*
 * Singleton ScreenAdManager with prefix "FloatViewAd_", so its load events are named
 * "FloatViewAd_FB" and "FloatViewAd_BD"; the private constructor keeps it single.
 */
package com.brinedor.phonecleaner.ad.manager;

/**
 * The floating window's ads, loaded ahead by AdCache.
 */
public class AdCacheManager extends ScreenAdManager {
    private static final AdCacheManager instance = new AdCacheManager();

    private AdCacheManager() {
        super("FloatViewAd_");
    }

    public static AdCacheManager getInstance() {
        return instance;
    }
}
