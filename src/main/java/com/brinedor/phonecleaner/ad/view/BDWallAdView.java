/*
 * Adds no behaviour to BDAdView; only its type differs here.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;

/**
 * The Baidu ad on the cleaning screens' result wall.
 */
public class BDWallAdView extends BDAdView {
    public BDWallAdView(Context context) {
        super(context);
    }
}
