package com.brinedor.phonecleaner.cpucool;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that feeds every touch event on its view into the ViewPager and returns whether
 * the pager handled it.
 */
public class PagerTouchListener implements View.OnTouchListener {
    final Activity activity;
    final ViewPager pager;

    public PagerTouchListener(Activity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return pager.dispatchTouchEvent(event);
    }
}
