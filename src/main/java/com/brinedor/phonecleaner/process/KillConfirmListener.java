/*
 * Stop button of the stop-app dialog, bound to the one ProcessInfo the dialog was opened for.
 */
package com.brinedor.phonecleaner.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;

import com.brinedor.phonecleaner.model.ProcessInfo;

/**
 * The dialog's Stop: the app's background processes are killed, its row leaves the list and the
 * totals are counted again.
 */
class KillConfirmListener implements DialogInterface.OnClickListener {
    final ProcessManagerActivity activity;
    final ProcessInfo info;

    KillConfirmListener(ProcessManagerActivity activity, ProcessInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and only ends
        // background processes, yet the row is removed below either way.
        am.killBackgroundProcesses(info.getPackName());
        // The entry came from processList, so remove finds it. The adapter is notified before
        // refreshSelection recounts from the shortened list.
        activity.processList.remove(info);
        activity.adapter.notifyDataSetChanged();
        activity.refreshSelection();
        activity.processListView.setEnabled(true);
    }
}
