/*
 * Base of the e-ad views: one full-width TextView holds the ad's title; showNativeAd fills it and
 * then passes the whole layout to the ad's registerViewForInteraction.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duapps.ad.e;

/**
 * Binds a Baidu native ad: its title in the content view, clicks registered on the whole view.
 */
public class BDAdView extends RelativeLayout {
    private final TextView adContentView;

    public BDAdView(Context context) {
        super(context);
        adContentView = new TextView(context);
        addView(adContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNativeAd(e nativeAd) {
        // A null ad leaves the current text as it is.
        if (nativeAd != null) {
            adContentView.setText(nativeAd.getTitle());
        }
    }

    public void showNativeAd(e nativeAd) {
        setNativeAd(nativeAd);
        if (nativeAd != null) {
            // The view registered is this whole layout, not just the title view.
            nativeAd.registerViewForInteraction(this);
        }
    }

    public View getAdContentView() {
        return adContentView;
    }
}
