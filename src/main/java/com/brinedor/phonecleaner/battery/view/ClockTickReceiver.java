/*
 * Relays every received clock broadcast to CustomClock.updateTime, which redraws time and date;
 * CustomClock.start registers it and stop unregisters it.
 */
package com.brinedor.phonecleaner.battery.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ClockTickReceiver extends BroadcastReceiver {

    final CustomClock clock;

    ClockTickReceiver(CustomClock clock) {
        this.clock = clock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        clock.updateTime();
    }
}
