/*
 * Thin static wrappers that send every typed get and put through the default preferences, looked
 * up from the application context on each call, so they work without an Activity at hand.
 */
package com.brinedor.phonecleaner.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brinedor.phonecleaner.PhoneCleanerApplication;

/**
 * Reads and writes the app's default shared preferences.
 */
public class PrefUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(PhoneCleanerApplication.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background but updates the in-memory values at once, so a
        // get right after a put already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }
}
