/*
 * Main-thread step that applies a finished scan and then starts the header flip.
 */
package com.brinedor.phonecleaner.process;

import android.view.View;

import com.brinedor.phonecleaner.model.ProcessInfo;

import java.util.List;

/**
 * On the main thread: the scanned apps fill the list, their total is shown, and the header turns
 * from the memory percent to the releasable size.
 */
class ScanDoneTask implements Runnable {
    final ProcessManagerActivity activity;
    final List<ProcessInfo> processes;

    ScanDoneTask(ProcessManagerActivity activity, List<ProcessInfo> processes) {
        this.activity = activity;
        this.processes = processes;
    }

    @Override
    public void run() {
        // The list is set before the adapter is built, and refreshSelection runs after the adapter
        // is attached, so both work from the new scan.
        activity.processList = processes;
        activity.adapter = activity.new ProcessAdapter();
        activity.processListView.setAdapter(activity.adapter);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.refreshSelection();
        // The flip starts last. CountRotationListener swaps in the size, and the second turn ends
        // in CleanableRotationListener enabling taps.
        activity.animateCountRotation();
    }
}
