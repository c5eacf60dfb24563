/*
 * Click handler for the battery card; it holds the RemindView passed to its constructor and, on
 * each tap, has that view open BatteryUsageActivity.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.batterysaver.activity.BatteryUsageActivity;

/**
 * Opens BatteryUsageActivity from the battery card.
 */
class GotoBatteryClickListener implements View.OnClickListener {
    final RemindView view;

    GotoBatteryClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(BatteryUsageActivity.class);
    }
}
