/*
 * Adds no behaviour to FBAdView; only its type differs here.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;

/**
 * The Facebook ad card of the reminder panel.
 */
public class FBRemindItemAdView extends FBAdView {
    public FBRemindItemAdView(Context context) {
        super(context);
    }
}
