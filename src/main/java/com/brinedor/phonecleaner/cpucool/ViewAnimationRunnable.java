package com.brinedor.phonecleaner.cpucool;

import android.view.View;

/**
 * Runnable that may run on any thread and moves to the activity's UI thread to start the slide,
 * fade and spin animation on its view.
 */
class ViewAnimationRunnable implements Runnable {
    final CpuCoolActivity activity;
    final View view;

    ViewAnimationRunnable(CpuCoolActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new AnimatorSetRunnable(this));
    }
}
