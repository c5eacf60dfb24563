/*
 * Reacts to two broadcasts: screen off opens LockScreenActivity in a new task when the
 * showLockScreen flag is true, and power disconnected removes this receiver.
 */
package com.brinedor.phonecleaner.battery.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brinedor.phonecleaner.battery.core.BatteryPrefs;
import com.brinedor.phonecleaner.battery.core.LockScreenActivity;

/**
 * Registered by BatteryCoreService while power is connected. Screen off shows the charging screen
 * if the lock-screen setting is still on; power disconnected unregisters this receiver until the
 * next connection registers it again.
 */
public class LockScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            // The flag is read on every screen off, so a change made in BatterySettingView applies
            // at the next one.
            if (BatteryPrefs.getSettingFlag(context, "showLockScreen")) {
                Intent lockIntent = new Intent(context, LockScreenActivity.class);
                // A receiver's context has no activity task, so NEW_TASK is needed; SINGLE_TOP
                // reuses a charging screen already on top.
                lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(lockIntent);
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            // context is the service that registered this receiver.
            context.unregisterReceiver(this);
        }
    }
}
