/*
 * Singleton ScreenAdManager with prefix "PagerTwoViewAd_"; its load events carry
 * "PagerTwoViewAd_FB" or "PagerTwoViewAd_BD" as receiveName.
 */
package com.brinedor.phonecleaner.ad.manager;

/**
 * The home pager's ads.
 */
public class PagerTwoViewAdManager extends ScreenAdManager {
    private static final PagerTwoViewAdManager instance = new PagerTwoViewAdManager();

    private PagerTwoViewAdManager() {
        super("PagerTwoViewAd_");
    }

    public static PagerTwoViewAdManager getInstance() {
        return instance;
    }
}
