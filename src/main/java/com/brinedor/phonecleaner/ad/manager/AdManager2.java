package com.brinedor.phonecleaner.ad.manager;

/**
 * The boost and junk clean screens' ads.
 */
public class AdManager2 extends ScreenAdManager {
    private static final AdManager2 instance = new AdManager2();

    private AdManager2() {
        super("CleanViewAd_");
    }

    public static AdManager2 getInstance() {
        return instance;
    }
}
