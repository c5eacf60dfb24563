/*
 * Worker thread that runs the slow process load, logs its duration in milliseconds, and passes the
 * result to the main thread, since views may only be changed there.
 */
package com.brinedor.phonecleaner.process;

import android.util.Log;

import com.brinedor.phonecleaner.model.ProcessInfo;

import java.util.List;

/**
 * Loads the running apps off the main thread; ScanDoneTask shows them.
 */
class ProcessScanThread extends Thread {
    final ProcessManagerActivity activity;

    ProcessScanThread(ProcessManagerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        List<ProcessInfo> processes = activity.statsLoader.loadProcesses();
        Log.i("ProcessManagerActivity", "scan use time:" + (System.currentTimeMillis() - start));
        activity.runOnUiThread(new ScanDoneTask(activity, processes));
    }
}
