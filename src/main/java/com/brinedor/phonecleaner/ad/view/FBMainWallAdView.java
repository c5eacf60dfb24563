/*
 * Adds no behaviour to FBAdView; only its type differs.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;

/**
 * The Facebook ad on the home pager.
 */
public class FBMainWallAdView extends FBAdView {
    public FBMainWallAdView(Context context) {
        super(context);
    }
}
