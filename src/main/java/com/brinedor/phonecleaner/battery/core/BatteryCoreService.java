/*
 * Holds the battery feature's settings in a started service and arranges the charging lock screen.
 * onCreate loads the flags from BatteryPrefs and registers SettingChangeReceiver, which replaces
 * single flags as setting broadcasts arrive. Each onStartCommand rereads the lock-screen flag.
 * When that flag is on and the start intent's power_state extra is true, it registers a
 * LockScreenReceiver and posts a LockScreenLauncher one second later. onDestroy unregisters both
 * receivers.
 */
package com.brinedor.phonecleaner.battery.core;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.brinedor.phonecleaner.battery.Receiver.LockScreenReceiver;

public class BatteryCoreService extends Service {

    private SettingChangeReceiver chargeSettingReceiver;

    private BatteryMonitor chargeMonitor;
    private boolean lowPowerPromptEnabled = true;
    private boolean highTempPromptEnabled = true;

    private boolean fullChargePromptEnabled = true;
    private LockScreenReceiver lockScreenReceiver;
    private boolean showNotify;
    private boolean lowPowerNotify;
    private boolean highTempNotify;
    private boolean fullChargeNotify;
    private boolean tempUnit;
    private NotificationManager notificationManager;
    private boolean showLockScreen;

    /**
     * Each custom action carries one boolean extra, keyed by the name of the field it sets. When
     * the extra is missing, showNotify and showLockScreen fall back to true and the rest to false.
     * In BatteryPrefs, by contrast, only tempUnit defaults to false.
     */
    class SettingChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {

            } else if (action.equals("com.brinedor.battery.show.notifycation")) {
                showNotify = intent.getBooleanExtra("showNotify",
                        true);
                // Turning notifications off also removes any notification posted with id 1000;
                // turning them back on posts nothing here.
                if (!showNotify) {
                    notificationManager.cancel(1000);
                }
            } else if (action.equals("com.brinedor.battery.temp.unit")) {
                tempUnit = intent.getBooleanExtra("tempUnit",
                        false);
            } else if (action.equals("com.brinedor.battery.lowpower.prompt")) {
                lowPowerNotify = intent.getBooleanExtra(
                        "lowPowerNotify", false);
            } else if (action.equals("com.brinedor.battery.hightemp.prompt")) {
                highTempNotify = intent.getBooleanExtra(
                        "highTempNotify", false);
            } else if (action.equals("com.brinedor.battery.fullcharg.prompt")) {
                // The extra key is spelled fullChargNotify, matching the BatteryPrefs key read in
                // onCreate, so senders must use that exact spelling.
                fullChargeNotify = intent.getBooleanExtra(
                        "fullChargNotify", false);
            } else if (action.equals("com.brinedor.battery.lockscreen")) {
                showLockScreen = intent.getBooleanExtra("showLockScreen",
                        true);
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("BatteryCoreService", "onCreate: ");
        // Keys never saved read as true, so a fresh install starts with all four notify flags on
        // and tempUnit off.
        showNotify = BatteryPrefs.getSettingFlag(getApplicationContext(),
                "showNotify");
        lowPowerNotify = BatteryPrefs.getSettingFlag(getApplicationContext(),
                "lowPowerNotify");
        highTempNotify = BatteryPrefs.getSettingFlag(getApplicationContext(),
                "highTempNotify");
        fullChargeNotify = BatteryPrefs.getSettingFlag(getApplicationContext(),
                "fullChargNotify");
        tempUnit = BatteryPrefs.getSettingFlag(this, "tempUnit");

        chargeMonitor = BatteryMonitor.getInstance(getApplicationContext());

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction("com.brinedor.battery.show.notifycation");
        filter.addAction("com.brinedor.battery.lowpower.prompt");
        filter.addAction("com.brinedor.battery.hightemp.prompt");
        filter.addAction("com.brinedor.battery.fullcharg.prompt");
        filter.addAction("com.brinedor.battery.temp.unit");
        filter.addAction("com.brinedor.battery.lockscreen");

        // Assigned before the receiver is registered, because the show-notification branch calls
        // cancel on it.
        notificationManager = (NotificationManager) this
                .getSystemService(NOTIFICATION_SERVICE);

        chargeSettingReceiver = new SettingChangeReceiver();
        // From API 33 the receiver is registered as not exported, so the custom actions are
        // accepted only from this app, while system broadcasts such as ACTION_BATTERY_CHANGED
        // still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(chargeSettingReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(chargeSettingReceiver, filter);
        }
    }

    /**
     * Reuses one LockScreenReceiver instance across calls and registers it for screen on/off,
     * system dialog closing and power disconnection; priority 999 matters only for ordered
     * broadcasts.
     */
    public void registerLockScreenReceiver() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.setPriority(999);

        if (lockScreenReceiver == null)
            lockScreenReceiver = new LockScreenReceiver();
        registerReceiver(lockScreenReceiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // True only when the saved flag and the separate LOCK_SCREEN_ALLOWED preference are both
        // true, because BatteryPrefs.getSettingFlag combines them.
        showLockScreen = BatteryPrefs.getSettingFlag(this,
                "showLockScreen");
        if (showLockScreen) {
            if (intent != null ) {
                // A start intent without power_state, or a null intent as delivered on a sticky
                // restart, schedules nothing.
                boolean isPlugged = intent.getBooleanExtra("power_state", false);
                if (isPlugged == true) {
                    registerLockScreenReceiver();
                    scheduleLockScreen(this);
                }
            }
        }
        return super.onStartCommand(intent, 1, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (chargeSettingReceiver != null) {
            unregisterReceiver(chargeSettingReceiver);
        }
        // The lock-screen receiver may already have unregistered itself on power disconnected.
        if (lockScreenReceiver != null) {
            try {
                unregisterReceiver(lockScreenReceiver);
            } catch (IllegalArgumentException e) {
            }
        }
    }

    /**
     * new Handler() binds to the calling thread's looper, which is the main thread because
     * onStartCommand runs there. The launcher is built with this service for both arguments and
     * runs after 1000 ms.
     */
    private void scheduleLockScreen(Context ctx) {
        Handler handler = new Handler();
        handler.postDelayed(new LockScreenLauncher(this, ctx),
                1 * 1000);
    }
}
