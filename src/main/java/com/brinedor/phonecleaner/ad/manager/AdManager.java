/*
 * Singleton ScreenAdManager whose prefix "LockViewAd_" makes its load events "LockViewAd_FB" and
 * "LockViewAd_BD".
 */
package com.brinedor.phonecleaner.ad.manager;

/**
 * The app lock screen's ads.
 */
public class AdManager extends ScreenAdManager {
    private static final AdManager instance = new AdManager();

    private AdManager() {
        super("LockViewAd_");
    }

    public static AdManager getInstance() {
        return instance;
    }
}
