/*
 * Adds no behaviour to BDAdView; only its type differs here.
 */
package com.brinedor.phonecleaner.ad.view;

import android.content.Context;

/**
 * The Baidu ad card of the reminder panel.
 */
public class BDRemindItemAdView extends BDAdView {
    public BDRemindItemAdView(Context context) {
        super(context);
    }
}
