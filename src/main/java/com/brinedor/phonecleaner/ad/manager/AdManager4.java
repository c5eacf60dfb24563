package com.brinedor.phonecleaner.ad.manager;

/**
 * The reminder panel's ads.
 */
public class AdManager4 extends ScreenAdManager {
    private static final AdManager4 instance = new AdManager4();

    private AdManager4() {
        super("RemindViewAd_");
    }

    public static AdManager4 getInstance() {
        return instance;
    }
}
