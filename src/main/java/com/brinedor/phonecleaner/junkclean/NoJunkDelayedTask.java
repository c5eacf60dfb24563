/*
 * Delegates to showRateView, the same step WaveFinishListener takes after a clean, so both paths
 * end on the same panel.
 */
package com.brinedor.phonecleaner.junkclean;

/**
 * Nothing to clean: shows the result panel shortly after the scan ends.
 */
class NoJunkDelayedTask implements Runnable {

    final JunkCleanActivity activity;

    NoJunkDelayedTask(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRateView();
    }
}
