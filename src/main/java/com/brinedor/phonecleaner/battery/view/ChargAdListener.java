/*
 * Passes a loaded native ad on to the Ad2VPChargView given at construction; a failed load never
 * reaches that view.
 */
package com.brinedor.phonecleaner.battery.view;

import com.facebook.ads.NativeAd;

class ChargAdListener implements NativeAd.AdListener {

    final Ad2VPChargView adView;

    ChargAdListener(Ad2VPChargView adView) {
        this.adView = adView;
    }

    @Override
    public void onAdLoaded(NativeAd ad) {
        adView.onAdLoaded(ad);
    }

    @Override
    public void onError(NativeAd ad, String error) {
        // No ad: the view stays hidden.
    }
}
