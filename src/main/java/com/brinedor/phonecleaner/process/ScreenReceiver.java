/*
 * Receiver that shows the freed size from the service's broadcast on the boost screen.
 */
package com.brinedor.phonecleaner.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * MyAccessibilityService reports the freed size once its overlay is gone; the screen shows it.
 */
class ScreenReceiver extends BroadcastReceiver {
    final ProcessManagerActivity activity;

    ScreenReceiver(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        long freeSize = intent.getLongExtra("freesize", 0);
        // Integer division by 1048576 rounds down: 157286400 bytes shows " 150MB ", and anything
        // under 1 MB, or a missing extra, shows " 0MB ".
        activity.realReleaseSizeText.setText(" " + freeSize / (1024 * 1024) + "MB ");
    }
}
