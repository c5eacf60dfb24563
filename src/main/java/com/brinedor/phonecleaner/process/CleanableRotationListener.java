/*
 * Runs when the animator it is attached to finishes and enables the process list and the boost
 * button together, so neither takes taps before the releasable size faces forward.
 */
package com.brinedor.phonecleaner.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The releasable size faces forward: the list and the boost button take taps from now on.
 */
class CleanableRotationListener extends AnimatorListenerAdapter {
    final ProcessManagerActivity activity;

    CleanableRotationListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.processListView.setEnabled(true);
        activity.freeProcessButton.setEnabled(true);
    }
}
