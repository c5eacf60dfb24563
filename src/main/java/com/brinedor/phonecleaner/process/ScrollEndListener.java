/*
 * Listener on the scroll to the reminder panel. The rating prompt is asked for only once the
 * scroll has ended, with the activity as its context; showOnce decides whether it appears.
 */
package com.brinedor.phonecleaner.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the page has scrolled to the reminder panel, asks for a rating as the junk clean does.
 */
class ScrollEndListener extends AnimatorListenerAdapter {
    final ProcessManagerActivity activity;

    ScrollEndListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.rateDialogBuilder.showOnce(activity);
    }
}
