/*
 * Passes every switch toggle to BatterySettingView.changeSetting together with the name and action
 * fixed at construction, so one class serves all the switches.
 */
package com.brinedor.phonecleaner.battery.view;

import android.widget.CompoundButton;

/**
 * One per switch of BatterySettingView: the setting name doubles as the broadcast extra.
 */
class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final BatterySettingView settingView;
    final String name;
    /**
     * Handed through unchanged with each toggle.
     */
    final String action;

    SettingSwitchListener(BatterySettingView settingView, String name, String action) {
        this.settingView = settingView;
        this.name = name;
        this.action = action;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingView.changeSetting(name, action, isChecked);
    }
}
