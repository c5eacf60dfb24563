/*
 * Adds no behaviour to FBAdView; only its type differs.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;

/**
 * The Facebook ad on the app lock screen.
 */
public class ApplockFBAdView extends FBAdView {
    public ApplockFBAdView(Context context) {
        super(context);
    }
}
