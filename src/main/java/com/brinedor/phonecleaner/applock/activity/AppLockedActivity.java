/*
 * Hosts an AppLockView as its whole content; the view reports through LockViewListener, which
 * calls onLockDismissed, and onDestroy releases the view.
 */
package com.brinedor.phonecleaner.applock.activity;

import android.app.Activity;
import android.os.Bundle;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.applock.views.AppLockView;

/**
 * The app lock for this app: shows the lock view with this app's icon and name and closes once the
 * lock is dismissed with the right password.
 */
public class AppLockedActivity extends Activity {
    AppLockView lockView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lockView = new AppLockView(this);
        lockView.setListener(new LockViewListener(this));
        lockView.setAppInfo(getApplicationInfo().loadIcon(getPackageManager()), getString(R.string.my_app_name));
        setContentView(lockView);
        // The lock view takes the key events itself (back leaves the lock for the home screen).
        lockView.setFocusableInTouchMode(true);
        lockView.requestFocus();
    }

    /**
     * A dismissal with the wrong password keeps the activity open, so only the right password
     * closes it.
     */
    final void onLockDismissed(boolean corrPassword) {
        if (corrPassword) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // lockView is always set in onCreate, so it is non-null here and is released before the
        // base teardown.
        lockView.release();
        super.onDestroy();
    }
}
