/*
 * Singleton ScreenAdManager with prefix "RemindViewAd_"; its load events carry "RemindViewAd_FB"
 * or "RemindViewAd_BD" as receiveName.
 */
package com.brinedor.phonecleaner.ad.manager;

/**
 * The reminder panel's ads.
 */
public class RemindViewAdManager extends ScreenAdManager {
    private static final RemindViewAdManager instance = new RemindViewAdManager();

    private RemindViewAdManager() {
        super("RemindViewAd_");
    }

    public static RemindViewAdManager getInstance() {
        return instance;
    }
}
