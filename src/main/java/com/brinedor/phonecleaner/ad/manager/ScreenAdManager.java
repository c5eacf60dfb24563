/*
 * Each subclass is one screen's singleton: loadAds starts both ad loads, each listener turns a
 * successful load into an EventBus post, and the screen then pulls the ready ad through the
 * getters. Ad and event names all derive from the one prefix.
 */
package com.brinedor.phonecleaner.ad.manager;

import android.content.Context;

import com.brinedor.phonecleaner.model.MessageEventBus;
import com.duapps.ad.e;
import com.facebook.ads.NativeAd;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads one screen's Facebook and Baidu native ads and, when one loads, posts the
 * MessageEventBus that the screen waits for: its name prefix plus "FB" or "BD", type onAdLoaded.
 */
public class ScreenAdManager {
    /**
     * Also builds the Facebook placement string: prefix "CleanViewAd_" loads placement
     * "CleanViewAd_FB".
     */
    private final String receivePrefix;
    private NativeAd facebookAd;
    private e baiduAd;

    ScreenAdManager(String receivePrefix) {
        this.receivePrefix = receivePrefix;
    }

    /**
     * Each call replaces both fields with new objects, so an ad loaded earlier is dropped and the
     * getters return null until the new one loads; a failed load posts nothing.
     */
    public void loadAds(Context context) {
        facebookAd = new NativeAd(context.getApplicationContext(), receivePrefix + "FB");
        facebookAd.setAdListener(new NativeAd.AdListener() {
            @Override
            public void onAdLoaded(NativeAd ad) {
                postLoaded("FB");
            }

            @Override
            public void onError(NativeAd ad, String error) {
            }
        });
        facebookAd.loadAd();

        // String.hashCode depends only on the characters, so each prefix gives the same int on
        // every run.
        baiduAd = new e(context.getApplicationContext(), receivePrefix.hashCode());
        baiduAd.setListener(new e.Listener() {
            @Override
            public void onAdLoaded(e ad) {
                postLoaded("BD");
            }

            @Override
            public void onError(e ad) {
            }
        });
        baiduAd.load();
    }

    private void postLoaded(String network) {
        MessageEventBus event = new MessageEventBus();
        event.receiveName = receivePrefix + network;
        // type is taken from the event's own onAdLoaded field, so it is set alongside receiveName
        // on every post.
        event.type = event.onAdLoaded;
        EventBus.getDefault().post(event);
    }

    /** The loaded Facebook ad, or null while none has loaded. */
    public NativeAd getFacebookAd() {
        return facebookAd != null && facebookAd.isAdLoaded() ? facebookAd : null;
    }

    /** The loaded Baidu ad, or null while none has loaded. */
    public e getBaiduAd() {
        return baiduAd != null && baiduAd.isAdLoaded() ? baiduAd : null;
    }
}
