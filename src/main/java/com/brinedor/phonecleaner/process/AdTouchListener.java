package com.brinedor.phonecleaner.process;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the pager's frame are handed to the pager, so it scrolls from there too.
 */
class AdTouchListener implements View.OnTouchListener {
    final ProcessManagerActivity activity;
    final ViewPager pager;

    AdTouchListener(ProcessManagerActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return pager.dispatchTouchEvent(event);
    }
}
