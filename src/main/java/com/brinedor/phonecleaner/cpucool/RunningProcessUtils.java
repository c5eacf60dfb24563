/*
 * Builds a list of running app package names from either the system ActivityManager or the
 * ProcessManager library. Both methods take the same steps. They strip any colon suffix so a
 * sub-process counts as its app, and skip names that match a fixed exclusion list, which includes
 * this app's own package. Each remaining name is added once, in first-seen order, and a name seen
 * twice is kept only once.
 */
package com.brinedor.phonecleaner.cpucool;

import android.app.ActivityManager;
import android.content.Context;

import com.brinedor.phonecleaner.PhoneCleanerApplication;
import com.jaredrummler.android.processes.ProcessManager;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.List;

public class RunningProcessUtils {
    /**
     * Source is ActivityManager.getRunningAppProcesses; the result is a new mutable list, and it
     * is empty when every name is filtered out.
     */
    public static List<String> getActivityManagerProcessNames(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> apps =
                mActivityManager.getRunningAppProcesses();

        List<String> runningAndroidAppProcesses = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : apps) {
            String name = process.processName;
            // Keeps the text before the first colon: com.example.app:push becomes com.example.app.
            if (name.contains(":")) {
                String[] temp = name.split(":");
                name = temp[0];
            }

            // Matching is by substring, so any name containing android, home, input, launcher or
            // brinedor is dropped; only the last entry needs an exact match.
            if (name.contains("com.android") || name.contains("cm.security")
                    || name.contains("android") || name.contains("launcher")
                    || name.contains("brinedor") || name.contains("input")
                    || name.contains("home") ||
                    name.contains(PhoneCleanerApplication.getInstance().getPackageName()) ||
                    name.contains("com.wantu") || name.contains("com.pipcamera")
                    || name.contains("cm.du.go.battery") || name.equals("com.solo.cm.go.locker")) {
                continue;
            }

            boolean exist = false;
            // Linear search keeps insertion order, but each check walks the whole list, so cost
            // grows with the square of the count.
            if (runningAndroidAppProcesses != null && runningAndroidAppProcesses.size() > 0) { //去重
                for (String existingName : runningAndroidAppProcesses) {
                    if (existingName.equals(name)) {
                        exist = true;
                        break;
                    }
                }
            }

            if (!exist) {
                runningAndroidAppProcesses.add(name);
            }
        }
        return runningAndroidAppProcesses;
    }

    /**
     * Same steps as getActivityManagerProcessNames, but names come from the ProcessManager
     * library's AndroidAppProcess list.
     */
    public static List<String> getProcessManagerNames(Context context) {
        List<AndroidAppProcess> processes = ProcessManager.getRunningAppProcesses();

        List<String> runningAndroidAppProcesses = new ArrayList<>();
        for (AndroidAppProcess process : processes) {
            String name = process.name;
            // Same colon split as above, so both sources give the same package-level names.
            if (name.contains(":")) {
                String[] temp = name.split(":");
                name = temp[0];
            }

            if (name.contains("com.android") || name.contains("cm.security")
                    || name.contains("android") || name.contains("launcher")
                    || name.contains("brinedor") || name.contains("input")
                    || name.contains("home") ||
                    name.contains(PhoneCleanerApplication.getInstance().getPackageName()) ||
                    name.contains("com.wantu") || name.contains("com.pipcamera")
                    || name.contains("cm.du.go.battery") || name.equals("com.solo.cm.go.locker")) {
                continue;
            }

            boolean exist = false;
            if (runningAndroidAppProcesses != null && runningAndroidAppProcesses.size() > 0) { //去重
                for (String existingName : runningAndroidAppProcesses) {
                    if (existingName.equals(name)) {
                        exist = true;
                        break;
                    }
                }
            }

            if (!exist) {
                runningAndroidAppProcesses.add(name);
            }
        }

        return runningAndroidAppProcesses;
    }
}
