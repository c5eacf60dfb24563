/*
 * Adapter that forwards the lock view's dismissal to AppLockedActivity.onLockDismissed; the mark
 * argument of onLockScreenChanged is not used.
 */
package com.brinedor.phonecleaner.applock.activity;

import com.brinedor.phonecleaner.applock.views.AppLockView;

/**
 * Closes the lock activity when the lock view is dismissed.
 */
class LockViewListener implements AppLockView.OnLockViewListener {
    /**
     * Kept for the listener's whole life, so the lock view holding this listener keeps the
     * activity reachable.
     */
    final AppLockedActivity activity;

    LockViewListener(AppLockedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLockScreenChanged(boolean mark) {
        // The lock view only reports the lock screen leaving (before onLockDismissed), so there is
        // nothing to do here that onLockDismissed doesn't.
    }

    @Override
    public void onLockDismissed(boolean corrPassword) {
        activity.onLockDismissed(corrPassword);
    }
}
