/*
 * Singleton ScreenAdManager; prefix "CleanViewAd_" names its load events "CleanViewAd_FB" and
 * "CleanViewAd_BD".
 */
package com.brinedor.phonecleaner.ad.manager;

/**
 * The boost and junk clean screens' ads.
 */
public class CleanViewAdManager extends ScreenAdManager {
    private static final CleanViewAdManager instance = new CleanViewAdManager();

    private CleanViewAdManager() {
        super("CleanViewAd_");
    }

    public static CleanViewAdManager getInstance() {
        return instance;
    }
}
