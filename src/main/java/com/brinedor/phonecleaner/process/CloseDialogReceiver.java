/*
 * Listens for a broadcast that carries a reason. When the user pressed home or opened recents, it
 * resets the service's shared static stop state and removes the service's overlay.
 */
package com.brinedor.phonecleaner.process;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The home or recents key closes system dialogs; the user has left, so the remaining queue is
 * dropped and the overlay removed.
 */
class CloseDialogReceiver extends BroadcastReceiver {
    final MyAccessibilityService service;

    CloseDialogReceiver(MyAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other reason, or a missing extra (null), fails both equals checks, so a running stop
        // sequence is left alone.
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason) || "recentapps".equals(reason)) {
            // Both fields are static and shared with the service. With the queue emptied,
            // MessageHandler posts no further DelayedNextTask.
            MyAccessibilityService.killState = 0;
            MyAccessibilityService.processQueue.clear();
            service.removeOverlay();
        }
    }
}
