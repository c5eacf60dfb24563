/*
 * Builds the analytics event name from the screen name plus a fixed suffix.
 */
package com.brinedor.phonecleaner.applock;

import java.util.HashMap;

import com.brinedor.phonecleaner.ad.AdStatistics;

/**
 * Logs how long a screen took to load, in whole seconds, as an analytics event.
 */
public class TimeLogger {
    public static void logDuration(String screen, long millis) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Integer division truncates: 2999 ms gives "2", and anything under 1000 ms gives "0".
        params.put("seconds", String.valueOf(millis / 1000));
        AdStatistics.logEvent(screen + "_加载时间", params);
    }
}
