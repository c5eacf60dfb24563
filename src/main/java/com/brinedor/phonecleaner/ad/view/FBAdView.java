/*
 * Base of the Facebook ad views: one full-width TextView shows getAdTitle, and showNativeAd then
 * registers the whole layout with the NativeAd so taps on it go to the ad.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

/**
 * Binds a Facebook native ad: its title in the content view, clicks registered on the whole view.
 */
public class FBAdView extends RelativeLayout {
    private final TextView adContentView;

    public FBAdView(Context context) {
        super(context);
        adContentView = new TextView(context);
        addView(adContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNativeAd(NativeAd nativeAd) {
        // A null ad leaves whatever title was shown before.
        if (nativeAd != null) {
            adContentView.setText(nativeAd.getAdTitle());
        }
    }

    public void showNativeAd(NativeAd nativeAd) {
        setNativeAd(nativeAd);
        if (nativeAd != null) {
            // Registration comes after the title is set and skips a null ad, so showNativeAd(null)
            // changes nothing.
            nativeAd.registerViewForInteraction(this);
        }
    }

    public View getAdContentView() {
        return adContentView;
    }
}
