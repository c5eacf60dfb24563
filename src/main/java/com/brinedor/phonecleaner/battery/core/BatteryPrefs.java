/*
 * Wraps two SharedPreferences files: battery_setting holds boolean settings shared across
 * processes, and sysconfigTEMP holds private long values. getSettingFlag applies per-key defaults
 * and gates the lock-screen flag on a separate app preference. logChargingStatus reports the raw
 * lock-screen setting as an analytics event.
 */
package com.brinedor.phonecleaner.battery.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.flurry.android.FlurryAgent;
import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

import java.util.HashMap;

public class BatteryPrefs {

    /**
     * Unsaved keys default to false for tempUnit and true for every other key; name must not be
     * null because it is dereferenced. Example: on a fresh install showLockScreen reads true, then
     * LOCK_SCREEN_ALLOWED, unset and so false, forces the result to false.
     */
    public static boolean getSettingFlag(Context context, String name) {
        SharedPreferences prefs = context.getSharedPreferences(
                "battery_setting", Context.MODE_MULTI_PROCESS);
        if ("tempUnit".equals(name)) {
            return prefs.getBoolean(name, false);
        }
        // Any other key that was never saved reads as true.
        boolean v = prefs.getBoolean(name, true);

        if (name.equalsIgnoreCase("showLockScreen")){
            boolean isLockScreenAllowed  = PrefUtils.getBoolean(PrefKeys.LOCK_SCREEN_ALLOWED, false);
            if (isLockScreenAllowed == false){
                v = false;
            }
        }

        return v;
    }

    /**
     * Only persists the value, with an asynchronous apply; nothing is broadcast here.
     */
    public static void saveSettingFlag(Context context, String name,
                                       boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "battery_setting", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(name, value);
        editor.apply();
    }

    public static void logChargingStatus(Context c) {
        try {
            SharedPreferences sp = c.getSharedPreferences(
                    "battery_setting", Context.MODE_MULTI_PROCESS);
            // Read straight from the file with default true, so, unlike getSettingFlag, the
            // LOCK_SCREEN_ALLOWED gate is not applied.
            boolean lockScreenValue = sp.getBoolean(
                    "showLockScreen", true);
            HashMap<String, String> map = new HashMap<>();

            // The detection flag takes precedence; otherwise the value is the string true or
            // false.
            if (BatteryFlags.otherAppDetected) {
                map.put("value", "HasOtherApp");
            } else {
                map.put("value", lockScreenValue + "");
            }

            String eventName = "ChargingStatus";
            FlurryAgent.logEvent(eventName, map);
            AdStatistics.logEvent(eventName, map);
        } catch (Throwable e) {

        }
    }

    public static SharedPreferences getChargePrefs(Context context) {
        return context.getSharedPreferences("sysconfigTEMP",
                Context.MODE_PRIVATE);
    }

    public static long readLong(String name, long defaultValue, Context context) {
        return getChargePrefs(context).getLong(name, defaultValue);
    }

    public static void writeLong(String name, long value, Context context) {
        SharedPreferences.Editor editor = getChargePrefs(context).edit();
        editor.putLong(name, value);
        editor.apply();
    }
}
