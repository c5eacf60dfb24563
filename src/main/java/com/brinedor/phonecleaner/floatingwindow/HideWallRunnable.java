/*
 * Runs WallStateStore.hideWall with the service's app context, which removes the window and clears
 * the shown flag so the next home visit can show it again.
 */
package com.brinedor.phonecleaner.floatingwindow;

/**
 * Home has left the front while the window was shown: take it away.
 */
class HideWallRunnable implements Runnable {
    final FloatWindowService.FloatWindowCheckTask task;

    HideWallRunnable(FloatWindowService.FloatWindowCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WallStateStore.hideWall(FloatWindowService.getAppContext());
    }
}
