/*
 * Thin static wrappers over FlurryAgent.logEvent, so other code logs events, with or without
 * string parameters, without calling Flurry itself.
 */
package com.brinedor.phonecleaner.ad;

import java.util.Map;

import com.flurry.android.FlurryAgent;

/**
 * Hands the app's ad and usage events on to Flurry.
 */
public class AdStatistics {

    public static void logEvent(String event) {
        FlurryAgent.logEvent(event);
    }

    public static void logEvent(String event, Map<String, String> params) {
        FlurryAgent.logEvent(event, params);
    }
}
