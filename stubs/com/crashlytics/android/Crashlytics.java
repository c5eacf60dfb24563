/*
 * Stand-in for Crashlytics (a crash-reporting service, not served here): exceptions are written
 * to the log instead of being reported.
 */
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {
    public static void logException(Throwable throwable) {
        // Only logs here; the real Crashlytics reports the exception to its service.
        Log.e("Crashlytics", "logged exception", throwable);
    }
}
