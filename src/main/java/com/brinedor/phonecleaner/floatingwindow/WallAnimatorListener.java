/*
 * Restarts the popup's exit countdown when the wall's slide-in ends: the pending MSG_EXIT is
 * removed first so only one exit stays queued, then a new one is set SHOW_TIME ahead.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The ad wall has slid in under the popup: the popup stays SHOW_TIME from now.
 */
class WallAnimatorListener extends AnimatorListenerAdapter {
    final FloatWindowClearLaterView view;

    WallAnimatorListener(FloatWindowClearLaterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.uiHandler.removeMessages(ClearLaterHandler.MSG_EXIT);
        view.uiHandler.sendEmptyMessageDelayed(ClearLaterHandler.MSG_EXIT, ClearLaterHandler.SHOW_TIME);
    }
}
