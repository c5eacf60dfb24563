/*
 * Runnable posted with a delay that calls onCleanComplete on the activity it holds; the
 * half-second wait comes from where it is posted.
 */
package com.brinedor.phonecleaner.process;

/**
 * Half a second after the accessibility service was handed the selection, the screen plays the
 * end of the boost: rows out, size count, rocket and reminder panel.
 */
class BoostFinishTask implements Runnable {
    final ProcessManagerActivity activity;

    BoostFinishTask(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onCleanComplete();
    }
}
