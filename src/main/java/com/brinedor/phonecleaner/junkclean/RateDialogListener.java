/*
 * Opens the rating dialog, through the activity's rateDialogBuilder.showOnce, when the
 * scroll-to-top animation it listens to ends.
 */
package com.brinedor.phonecleaner.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RateDialogListener extends AnimatorListenerAdapter {

    final JunkCleanActivity activity;

    RateDialogListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rateDialogBuilder.showOnce(activity);
    }

}
