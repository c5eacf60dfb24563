package com.brinedor.phonecleaner.battery.core;

import android.content.Context;

/**
 * One instance per process, shared by BatteryCoreService and LockScreenActivity; it keeps the
 * application context, never an activity's.
 */
public class BatteryMonitor {

    private static BatteryMonitor instance;

    private final Context context;

    private BatteryMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryMonitor(context);
        }
        return instance;
    }
}
