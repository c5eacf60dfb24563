/*
 * Click handler that closes the BatterySettingView it was built with, whichever view was clicked.
 */
package com.brinedor.phonecleaner.battery.view;

import android.view.View;

class SettingBackListener implements View.OnClickListener {

    final BatterySettingView settingView;

    SettingBackListener(BatterySettingView settingView) {
        this.settingView = settingView;
    }

    @Override
    public void onClick(View v) {
        settingView.closeSetting();
    }
}
