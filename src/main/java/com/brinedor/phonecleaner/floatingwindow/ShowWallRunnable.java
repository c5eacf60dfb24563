/*
 * Runs WallStateStore.showWall with the service's app context; showWall marks the visit as shown
 * even when the overlay permission is missing and nothing appears.
 */
package com.brinedor.phonecleaner.floatingwindow;

/**
 * Home is in front and the window has not been shown in this visit: show it.
 */
class ShowWallRunnable implements Runnable {
    final FloatWindowService.FloatWindowCheckTask task;

    ShowWallRunnable(FloatWindowService.FloatWindowCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WallStateStore.showWall(FloatWindowService.getAppContext());
    }
}
