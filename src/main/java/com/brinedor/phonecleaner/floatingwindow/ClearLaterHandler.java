/*
 * Main-looper handler that turns a delayed MSG_EXIT into the popup's exit animation; the animator
 * listeners post it SHOW_TIME (4000 ms) ahead and remove it when it is no longer wanted.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The popup's UI handler: once the popup has been up for SHOW_TIME it fades out.
 */
class ClearLaterHandler extends Handler {
    static final int MSG_EXIT = 1;
    static final long SHOW_TIME = 4000L;

    final FloatWindowClearLaterView view;

    ClearLaterHandler(FloatWindowClearLaterView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_EXIT) {
            view.playExitAnimation();
        }
    }
}
