package com.brinedor.phonecleaner.process;

import android.animation.Animator;

/**
 * The released size faces forward: the reminder panel comes up below it.
 */
class ReleaseRocketListener implements Animator.AnimatorListener {
    final ProcessManagerActivity activity;

    ReleaseRocketListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showRemindContent();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
