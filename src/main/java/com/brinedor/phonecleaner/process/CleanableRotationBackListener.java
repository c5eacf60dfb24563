/*
 * Animator end callback that swaps the cleanable layout for the rocket layout and then starts the
 * rocket animation.
 */
package com.brinedor.phonecleaner.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The releasable size has turned edge-on after the boost: the rocket with the released size
 * turns in instead.
 */
class CleanableRotationBackListener extends AnimatorListenerAdapter {
    final ProcessManagerActivity activity;

    CleanableRotationBackListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE gives the old layout's space to the rocket layout.
        activity.cleanableLayout.setVisibility(View.GONE);
        activity.releaseRocketLayout.setVisibility(View.VISIBLE);
        // The views are swapped first, so the rocket animation runs on a layout that is already
        // visible.
        activity.animateReleaseRocket();
    }
}
