package com.brinedor.phonecleaner.ad.manager;

/**
 * The home pager's ads.
 */
public class AdManager3 extends ScreenAdManager {
    private static final AdManager3 instance = new AdManager3();

    private AdManager3() {
        super("PagerTwoViewAd_");
    }

    public static AdManager3 getInstance() {
        return instance;
    }
}
