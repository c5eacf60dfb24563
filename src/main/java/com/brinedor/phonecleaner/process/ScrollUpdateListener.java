/*
 * The same per-frame scroll as ScrollTipListener, used for the reminder panel. scrollTo sets an
 * absolute offset, and the cast needs an ofInt animator or it throws ClassCastException.
 */
package com.brinedor.phonecleaner.process;

import android.animation.ValueAnimator;

/**
 * Moves the page to each animated offset, up to the reminder panel.
 */
class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProcessManagerActivity activity;

    ScrollUpdateListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        activity.scrollView.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
