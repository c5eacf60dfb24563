/*
 * Process-wide singleton, guarded by the synchronized getInstance, that chooses which ProcessUtils
 * path to use from the running SDK level.
 */
package com.brinedor.phonecleaner.process;

import android.content.Context;
import android.os.Build;

import com.brinedor.phonecleaner.model.ProcessInfo;

import java.util.List;

/**
 * Loads the running apps for the boost screen, the way the system allows on this Android version.
 * Keeps the application context only, so a closed screen is not held.
 */
public class ProcessStatsLoader {

    private static ProcessStatsLoader instance;

    private final Context context;

    private ProcessStatsLoader(Context context) {
        this.context = context;
    }

    public static synchronized ProcessStatsLoader getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A different application context, compared by identity, replaces the instance, so it
        // always holds the context it was last asked with.
        if (instance == null || instance.context != appContext) {
            instance = new ProcessStatsLoader(appContext);
        }
        return instance;
    }

    /**
     * The running apps with their memory, all checked; slow, so call it off the main thread.
     */
    public List<ProcessInfo> loadProcesses() {
        // From Lollipop on, ProcessUtils itself falls back to the older path when /proc gives
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return ProcessUtils.getProcessesSinceLollipop(context);
        }
        return ProcessUtils.getProcessesBeforeLollipop(context);
    }
}
