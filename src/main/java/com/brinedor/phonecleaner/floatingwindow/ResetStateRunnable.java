/*
 * Removes any window and then clears the shown flag through WallStateStore, the same two steps
 * hideWall takes, using the service's app context.
 */
package com.brinedor.phonecleaner.floatingwindow;

/**
 * The window setting is off: no window, and nothing counts as shown.
 */
class ResetStateRunnable implements Runnable {
    final FloatWindowService.FloatWindowCheckTask task;

    ResetStateRunnable(FloatWindowService.FloatWindowCheckTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        WallStateStore.clearWallState(FloatWindowService.getAppContext());
        WallStateStore.resetWallState(FloatWindowService.getAppContext());
    }
}
