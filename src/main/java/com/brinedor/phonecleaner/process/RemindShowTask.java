/*
 * Runnable whose only step is scrollToTop. It is posted rather than called directly, so the scroll
 * comes after the panel has been added.
 */
package com.brinedor.phonecleaner.process;

/**
 * After the boost the reminder panel has been added: the page scrolls up to it.
 */
class RemindShowTask implements Runnable {
    final ProcessManagerActivity activity;

    RemindShowTask(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollToTop();
    }
}
