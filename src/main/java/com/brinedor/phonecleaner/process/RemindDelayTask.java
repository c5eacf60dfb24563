/*
 * Runnable whose only step is scrollToTop, the same as RemindShowTask. Its delay and trigger are
 * set where it is posted.
 */
package com.brinedor.phonecleaner.process;

/**
 * Reopened within 30 seconds of a boost: the page scrolls up to the reminder panel.
 */
class RemindDelayTask implements Runnable {
    final ProcessManagerActivity activity;

    RemindDelayTask(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToTop();
    }
}
