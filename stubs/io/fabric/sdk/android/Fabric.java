/*
 * Stand-in for Fabric, the kit loader of Crashlytics (not served here). The Crashlytics stand-in
 * needs no setup, so starting it does nothing more.
 */
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    public static Fabric with(Context context, Crashlytics... kits) {
        // Ignores the kits; the real with() initializes them.
        return new Fabric();
    }
}
