/*
 * Cancel button of the stop-app dialog. It only re-enables the process list, the same step the
 * other two buttons take, and leaves the app running and the list unchanged.
 */
package com.brinedor.phonecleaner.process;

import android.content.DialogInterface;

/**
 * The dialog's Cancel: the app stays and the list takes taps again.
 */
class KillCancelListener implements DialogInterface.OnClickListener {
    final ProcessManagerActivity activity;

    KillCancelListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.processListView.setEnabled(true);
    }
}
