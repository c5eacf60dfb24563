/*
 * Listener on the released-size turn. When it finishes, showRemindContent is called, so the
 * reminder panel never appears before the number faces forward.
 */
package com.brinedor.phonecleaner.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The released size faces forward: the reminder panel comes up below it.
 */
class ReleaseRocketListener extends AnimatorListenerAdapter {
    final ProcessManagerActivity activity;

    ReleaseRocketListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showRemindContent();
    }
}
