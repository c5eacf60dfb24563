/*
 * A lazily created singleton; the Context argument is neither kept nor read.
 */
package com.brinedor.phonecleaner.battery.core;

import android.content.Context;

/**
 * One instance per process, shared by BatteryCoreService and LockScreenActivity.
 */
public class BatteryMonitor {

    private static BatteryMonitor instance;

    /**
     * synchronized, so two threads calling at once cannot create two instances.
     */
    public static synchronized BatteryMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new BatteryMonitor();
        }
        return instance;
    }
}
