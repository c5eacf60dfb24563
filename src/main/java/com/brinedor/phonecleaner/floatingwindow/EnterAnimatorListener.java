/*
 * When the entrance animation ends, queues a delayed MSG_EXIT on the view's uiHandler, which
 * ClearLaterHandler turns into the exit animation.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The popup is in: it stays for SHOW_TIME, then fades out.
 */
class EnterAnimatorListener extends AnimatorListenerAdapter {
    final FloatWindowClearLaterView view;

    EnterAnimatorListener(FloatWindowClearLaterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.uiHandler.sendEmptyMessageDelayed(ClearLaterHandler.MSG_EXIT, ClearLaterHandler.SHOW_TIME);
    }
}
