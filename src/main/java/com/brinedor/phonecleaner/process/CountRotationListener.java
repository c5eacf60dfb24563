/*
 * First half of the header flip. When the percent's turn finishes, the percent layout is hidden
 * and the size layout shown.
 */
package com.brinedor.phonecleaner.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The memory percent has turned edge-on: it is swapped for the releasable size, which turns in.
 */
class CountRotationListener extends AnimatorListenerAdapter {
    final ProcessManagerActivity activity;

    CountRotationListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.processCountLayout.setVisibility(View.GONE);
        activity.cleanableLayout.setVisibility(View.VISIBLE);
        // The second turn starts last, after the size layout is visible, so there is a view for it
        // to turn.
        activity.animateCleanableRotation();
    }
}
