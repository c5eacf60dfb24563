/*
 * Singleton ScreenAdManager with prefix "BatteryViewAd_", so its load events are named
 * "BatteryViewAd_FB" and "BatteryViewAd_BD".
 */
package com.brinedor.phonecleaner.ad.manager;

/**
 * The battery saver's ads.
 */
public class NativeAdManager extends ScreenAdManager {
    private static final NativeAdManager instance = new NativeAdManager();

    private NativeAdManager() {
        super("BatteryViewAd_");
    }

    public static NativeAdManager getInstance() {
        return instance;
    }
}
