/*
 * Only delegates to animateScrollToTop; being posted with a delay rather than called directly
 * gives the panel time to appear first.
 */
package com.brinedor.phonecleaner.junkclean;

/**
 * Scrolls the result panel up once it has been shown; the end of that scroll offers the rating
 * dialog.
 */
class RateViewDelayedTask implements Runnable {

    final JunkCleanActivity activity;

    RateViewDelayedTask(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateScrollToTop();
    }
}
