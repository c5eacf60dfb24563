package com.brinedor.phonecleaner.process;

import android.animation.Animator;

/**
 * The releasable size faces forward: the list and the boost button take taps from now on.
 */
class CleanableRotationListener implements Animator.AnimatorListener {
    final ProcessManagerActivity activity;

    CleanableRotationListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.processListView.setEnabled(true);
        activity.freeProcessButton.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
