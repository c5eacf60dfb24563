/*
 * Runs WallStateStore.refreshWall with the service's app context; it lays out only an attached
 * window and does nothing otherwise.
 */
package com.brinedor.phonecleaner.floatingwindow;

/**
 * Home is still in front with the window shown: keep its layout current.
 */
class RefreshWallRunnable implements Runnable {
    final FloatWindowService.FloatWindowCheckTask task;

    RefreshWallRunnable(FloatWindowService.FloatWindowCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WallStateStore.refreshWall(FloatWindowService.getAppContext());
    }
}
