/*
 * Battery broadcast receiver that feeds the temperature on the CPU card.
 */
package com.brinedor.phonecleaner.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Takes the CPU card's temperature from the battery broadcast (tenths of a degree Celsius, so 357
 * is 35.7) and lets the card count up to it.
 */
class CpuTempReceiver extends BroadcastReceiver {
    final RemindView view;

    CpuTempReceiver(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, so the card counts to 0.0. Dividing by a float keeps the tenth.
        float temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0f;
        view.animateCpuTemp(temperature);
    }
}
