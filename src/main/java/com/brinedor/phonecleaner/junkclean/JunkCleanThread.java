/*
 * Runs cleanJunk off the main thread, since it deletes files and calls the package manager once
 * per app; it works only from what a scan has already gathered.
 */
package com.brinedor.phonecleaner.junkclean;

/**
 * Deletes what the scan found and clears the app caches while the clean animations run; the rows
 * have only handed in their sizes.
 */
class JunkCleanThread extends Thread {

    final JunkCleanActivity activity;

    JunkCleanThread(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cacheCleanUtils.cleanJunk();
    }
}
