/*
 * Stand-in for the Facebook Audience Network native ad (an ad service, not rebuilt here).
 * It never fills: there is no ad network, so loadAd reports an error and the screens show their
 * default ad.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd {

    public interface AdListener {
        void onAdLoaded(NativeAd ad);

        void onError(NativeAd ad, String error);
    }

    private AdListener listener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            // Always fails without a request; the real loadAd fetches an ad first.
            listener.onError(this, "No fill");
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public String getAdTitle() {
        return null;
    }

    public void registerViewForInteraction(View view) {
    }
}
