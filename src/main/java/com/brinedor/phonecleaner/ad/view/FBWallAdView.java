/*
 * Adds no behaviour to FBAdView; only its type differs here.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;

/**
 * The Facebook ad on the cleaning screens' result wall.
 */
public class FBWallAdView extends FBAdView {
    public FBWallAdView(Context context) {
        super(context);
    }
}
