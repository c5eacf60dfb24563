/*
 * Once the fade-out ends, removes any pending MSG_EXIT so the exit cannot play twice, then hands
 * the popup to WallStateStore, which removes it only if it is still current.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The popup has faded out: take it off the screen.
 */
class ExitAnimatorListener extends AnimatorListenerAdapter {
    final FloatWindowClearLaterView view;

    ExitAnimatorListener(FloatWindowClearLaterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.uiHandler.removeMessages(ClearLaterHandler.MSG_EXIT);
        WallStateStore.removeWall(view);
    }
}
