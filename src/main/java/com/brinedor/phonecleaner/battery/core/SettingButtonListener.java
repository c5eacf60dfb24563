/*
 * Opens the setting panel: makes it visible so slideView will animate it, then slides it from one
 * screen width to the right into its place over 300 ms, with isSecondToCenter true.
 */
package com.brinedor.phonecleaner.battery.core;

import android.view.View;

class SettingButtonListener implements View.OnClickListener {

    final LockScreenActivity activity;
    SettingButtonListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.settingView != null) {
            activity.settingView.setVisibility(View.VISIBLE);
            activity.slideView(activity.settingView,
                    LockScreenActivity.getScreenWidth(activity), 0, 300, true);
        }
    }
}
