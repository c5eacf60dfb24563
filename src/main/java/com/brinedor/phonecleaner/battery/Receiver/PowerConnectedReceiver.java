/*
 * Bridges the power-connected broadcast to BatteryCoreService by starting it with the boolean
 * extra power_state set to true.
 */
package com.brinedor.phonecleaner.battery.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.phonecleaner.battery.core.BatteryCoreService;

/**
 * Declared in the manifest for ACTION_POWER_CONNECTED; starts BatteryCoreService with power_state
 * true, which arms the charging screen when its setting is on.
 */
public class PowerConnectedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, BatteryCoreService.class);
        // When the service is already running, startService delivers this intent to it again
        // rather than starting a second instance.
        service.putExtra("power_state", true);
        context.startService(service);
    }
}
