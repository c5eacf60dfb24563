/*
 * Animator end callback that fills cleanedSizeView from the activity's cleanedBytes and then makes
 * junkCompLayout visible.
 */
package com.brinedor.phonecleaner.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the size header has folded away, shows the completion header with the size cleaned.
 */
class SizeHeaderHideListener extends AnimatorListenerAdapter {

    final JunkCleanActivity activity;

    SizeHeaderHideListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // cleanedBytes is read only now, when the animation ends, so it has to be set before the
        // fold finishes.
        activity.cleanedSizeView.setText(SizeFormatter.formatSize(activity.cleanedBytes));
        activity.junkCompLayout.setVisibility(View.VISIBLE);
    }
}
