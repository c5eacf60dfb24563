/*
 * Delayed runnable that colors the header at most once. The test is strict: a reading of exactly
 * 75 keeps the normal color, and 76 turns it amber.
 */
package com.brinedor.phonecleaner.process;

/**
 * A second into the scan, the header turns amber when memory use is above 75 percent, the level
 * at which the home's memory ring does.
 */
class StartScanDelayTask implements Runnable {
    final ProcessManagerActivity activity;

    StartScanDelayTask(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.usedPercent > 75) {
            activity.colorChangeAnim(activity.changeBgLayout);
        }
    }
}
