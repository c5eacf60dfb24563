/*
 * Adds no behaviour to BDAdView; only its type differs.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;

/**
 * The Baidu ad on the home pager.
 */
public class BDMainWallAdView extends BDAdView {
    public BDMainWallAdView(Context context) {
        super(context);
    }
}
