/*
 * Builds the settings panel from view_battery_setting and binds six switches by index:
 * SWITCH_IDS[i], SETTING_NAMES[i] and SETTING_ACTIONS[i] belong together, so the three arrays must
 * keep the same order. A toggle reaches changeSetting through SettingSwitchListener, and the back
 * button reaches closeSetting through SettingBackListener.
 */
package com.brinedor.phonecleaner.battery.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.battery.core.BatteryPrefs;

/**
 * Settings panel of the charging screen. Each switch stores its flag with
 * BatteryPrefs.saveSettingFlag and tells BatteryCoreService with the matching setting broadcast;
 * the back button hands the panel back to the listener, which slides it away.
 */
public class BatterySettingView extends FrameLayout {

    /**
     * The single callback that closeSetting calls when the back button is pressed.
     */
    public interface BatterySettingListener {
        void showSettingView();
    }

    /**
     * Setting names: the flag in "battery_setting" and the extra of the broadcast.
     */
    private static final String[] SETTING_NAMES = {
            "showLockScreen", "showNotify", "lowPowerNotify",
            "highTempNotify", "fullChargNotify", "tempUnit"};
    /**
     * Broadcast actions BatteryCoreService registers, in the order of SETTING_NAMES.
     */
    private static final String[] SETTING_ACTIONS = {
            "com.brinedor.battery.lockscreen", "com.brinedor.battery.show.notifycation",
            "com.brinedor.battery.lowpower.prompt", "com.brinedor.battery.hightemp.prompt",
            "com.brinedor.battery.fullcharg.prompt", "com.brinedor.battery.temp.unit"};
    private static final int[] SWITCH_IDS = {
            R.id.switch_lock_screen, R.id.switch_show_notify, R.id.switch_low_power,
            R.id.switch_high_temp, R.id.switch_full_charge, R.id.switch_temp_unit};

    private BatterySettingListener listener;

    public BatterySettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_battery_setting, this, true);

        findViewById(R.id.btn_setting_back).setOnClickListener(new SettingBackListener(this));

        // The loop runs over SWITCH_IDS, so names and actions must have at least that many entries
        // or the lookup throws.
        for (int i = 0; i < SWITCH_IDS.length; i++) {
            CompoundButton button = (CompoundButton) findViewById(SWITCH_IDS[i]);
            // The stored value is set before the listener, so showing it sends nothing.
            button.setChecked(BatteryPrefs.getSettingFlag(context, SETTING_NAMES[i]));
            button.setOnCheckedChangeListener(
                    new SettingSwitchListener(this, SETTING_NAMES[i], SETTING_ACTIONS[i]));
        }
    }

    public void setListener(BatterySettingListener listener) {
        this.listener = listener;
    }

    /**
     * Without a listener the back button does nothing.
     */
    void closeSetting() {
        if (listener != null) {
            listener.showSettingView();
        }
    }

    /**
     * Saves the flag and then broadcasts it. The extra's key is the setting name, the same name
     * the flag is stored under in BatteryPrefs.
     */
    void changeSetting(String name, String action, boolean value) {
        BatteryPrefs.saveSettingFlag(getContext(), name, value);

        // BatteryCoreService registers these actions as not exported, so the broadcast stays in
        // this app.
        Intent intent = new Intent(action);
        intent.setPackage(getContext().getPackageName());
        intent.putExtra(name, value);
        getContext().sendBroadcast(intent);
    }
}
