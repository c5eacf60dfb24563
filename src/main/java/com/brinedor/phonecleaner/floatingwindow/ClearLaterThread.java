/*
 * Runs the clean off the main thread: it measures free memory, kills each background package that
 * RunningProcessUtils lists (ProcessManager names from Android 5.0 on, ActivityManager names
 * before), then measures again. It stores the freed amount, the share of memory still in use and
 * the popup count through PrefUtils.
 */
package com.brinedor.phonecleaner.floatingwindow;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.cpucool.RunningProcessUtils;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

import java.util.List;

/**
 * The clean the popup stands for: stops the background apps, then stores the memory released, the
 * memory use after it (the popup's progress) and one more popup shown. The popup reads the stored
 * values when it is built, so each popup reports the clean before it.
 */
class ClearLaterThread extends Thread {
    final FloatWindowClearLaterView view;

    ClearLaterThread(FloatWindowClearLaterView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Context context = view.getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        long availBefore = AppUtils.getAvailableMemory(context);
        List<String> packages = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? RunningProcessUtils.getProcessManagerNames(context)
                : RunningProcessUtils.getActivityManagerProcessNames(context);
        for (String pkg : packages) {
            am.killBackgroundProcesses(pkg);
        }
        long availAfter = AppUtils.getAvailableMemory(context);
        long totalMemory = AppUtils.getTotalMemory(context);

        // Clamped at zero because free memory can drop meanwhile; for example 900 before and 850
        // after store 0.
        PrefUtils.putLong(PrefKeys.KEY_RELEASE_MEMORY_SIZE, Math.max(0L, availAfter - availBefore));
        // Skipped when the total is 0, which would divide by zero; the previous progress then
        // stays.
        if (totalMemory > 0) {
            // Percent in use after the clean; for example total 4000 and free 1000 give 3000 × 100
            // / 4000 = 75, because multiplying before dividing keeps the integer result from
            // collapsing to 0.
            PrefUtils.putInt(PrefKeys.KEY_CLEAR_PROGRESS, (int) ((totalMemory - availAfter) * 100 / totalMemory));
        }
        // Counts one more run, starting from 0 when absent.
        PrefUtils.putInt(PrefKeys.KEY_WALL_SHOW_COUNT, PrefUtils.getInt(PrefKeys.KEY_WALL_SHOW_COUNT, 0) + 1);
    }
}
