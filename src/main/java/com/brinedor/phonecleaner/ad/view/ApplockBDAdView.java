/*
 * Adds no behaviour to BDAdView; only its type differs.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;

/**
 * The Baidu ad on the app lock screen.
 */
public class ApplockBDAdView extends BDAdView {
    public ApplockBDAdView(Context context) {
        super(context);
    }
}
