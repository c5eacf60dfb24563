/*
 * loadAd creates a NativeAd with ChargAdListener as its listener. onAdLoaded then replaces the
 * children with an FBAdView that shows the ad and posts an EventBus message, so the screen can
 * reveal this view.
 */
package com.brinedor.phonecleaner.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brinedor.phonecleaner.ad.view.FBAdView;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.facebook.ads.NativeAd;

import org.greenrobot.eventbus.EventBus;

/**
 * Ad of the charging screen. It stays hidden until an ad loads; then it binds the ad and posts
 * "Ad2VPChargView" with type onAdLoaded, on which LockScreenActivity shows it.
 */
public class Ad2VPChargView extends FrameLayout {

    private NativeAd nativeAd;

    public Ad2VPChargView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        // Each call makes a new NativeAd and replaces the field; the ad gets the application
        // context rather than the activity's.
        nativeAd = new NativeAd(getContext().getApplicationContext(), "Ad2VPChargView");
        nativeAd.setAdListener(new ChargAdListener(this));
        nativeAd.loadAd();
    }

    void onAdLoaded(NativeAd ad) {
        // Clears any earlier ad view, so only the newest ad is shown.
        removeAllViews();
        FBAdView adView = new FBAdView(getContext());
        adView.showNativeAd(ad);
        addView(adView);

        MessageEventBus event = new MessageEventBus();
        // receiveName and type let subscribers pick this message out from other events.
        event.receiveName = "Ad2VPChargView";
        event.type = event.onAdLoaded;
        EventBus.getDefault().post(event);
    }
}
