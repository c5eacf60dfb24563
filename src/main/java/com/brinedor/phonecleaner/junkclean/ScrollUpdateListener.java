/*
 * Ties a ValueAnimator to the activity's scrollView by scrolling it on every animation frame.
 */
package com.brinedor.phonecleaner.junkclean;

import android.animation.ValueAnimator;

/**
 * Scrolls the result panel to each value of the scroll animation.
 */
class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final JunkCleanActivity activity;

    ScrollUpdateListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce int values, as ValueAnimator.ofInt does, or the Integer cast
        // fails; the scroll is vertical only, with x held at 0.
        activity.scrollView.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
