/*
 * The popup's button starts MainActivity from the given context, then plays the popup's exit
 * animation instead of removing the window at once. The activity is started first, so the popup
 * fades while the app opens.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.brinedor.phonecleaner.MainActivity;

/**
 * The popup's button: opens the home of this app and lets the popup go.
 */
class GotoMainClickListener implements View.OnClickListener {
    final FloatWindowClearLaterView view;
    final Context context;

    GotoMainClickListener(FloatWindowClearLaterView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Started from the service's context, so the activity needs a task of its own.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        view.playExitAnimation();
    }
}
