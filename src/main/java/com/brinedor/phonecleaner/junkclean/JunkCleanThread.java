package com.brinedor.phonecleaner.junkclean;

/**
 * Empties this app's own cache folders, which the scan leaves out of its walk, while the clean
 * animations run; the rows have already deleted what the scan found.
 */
class JunkCleanThread extends Thread {

    final JunkCleanActivity activity;

    JunkCleanThread(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cacheCleanUtils.clearCache(activity.getPackageName());
    }
}
