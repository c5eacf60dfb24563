package com.brinedor.phonecleaner.cpucool;

/**
 * Runnable wrapper that calls the activity's refreshData each time it runs.
 */
class RefreshRunnable implements Runnable {
    final CpuCoolActivity activity;

    RefreshRunnable(CpuCoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshData();
    }
}
