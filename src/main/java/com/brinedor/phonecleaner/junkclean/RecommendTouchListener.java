package com.brinedor.phonecleaner.junkclean;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards touches on the pager's frame to the pager, so swipes beside it still page it.
 */
class RecommendTouchListener implements View.OnTouchListener {

    final JunkCleanActivity activity;
    final ViewPager pager;

    RecommendTouchListener(JunkCleanActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return pager.dispatchTouchEvent(event);
    }
}
