/*
 * Update listener for the scroll to the tip. Each frame moves the page to an absolute offset, and
 * the animator must be built with ofInt, since the value is cast to Integer.
 */
package com.brinedor.phonecleaner.process;

import android.animation.ValueAnimator;

/**
 * Moves the page to each animated offset, so the accessibility tip panel comes into view.
 */
class ScrollTipListener implements ValueAnimator.AnimatorUpdateListener {
    final ProcessManagerActivity activity;

    ScrollTipListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.scrollView.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
