/*
 * Animator end callback that calls showRateView. Because Animator also calls onAnimationEnd after
 * a cancel, the panel shows even when the wave is cut short.
 */
package com.brinedor.phonecleaner.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The wave has drained after a clean: swaps the cleaning views for the result panel.
 */
class WaveFinishListener extends AnimatorListenerAdapter {

    final JunkCleanActivity activity;

    WaveFinishListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showRateView();
    }
}
