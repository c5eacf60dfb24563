/*
 * Runnable meant to be posted with a delay; it only calls refreshMemory on the PagerOne it was
 * built with.
 */
package com.brinedor.phonecleaner.pager;

/**
 * Refreshes the memory ring once the page has been opened.
 */
class DelayedOpenTask implements Runnable {
    final PagerOne pager;

    DelayedOpenTask(PagerOne pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        pager.refreshMemory();
    }
}
