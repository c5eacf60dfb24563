/*
 * Builds the boost screen's list in two stages. Each entry point makes a pid-to-package map from
 * whichever source the system allows, and toProcessInfos turns that map into ProcessInfo entries.
 * The map is a LinkedHashMap, so the output keeps the order in which packages were first seen, and
 * a pid seen twice keeps its last package. Memory for all kept pids is fetched in a single
 * getProcessMemoryInfo call.
 */
package com.brinedor.phonecleaner.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.brinedor.phonecleaner.model.ProcessInfo;
import com.jaredrummler.android.processes.ProcessManager;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Running apps as ProcessInfo: label, icon, package and the memory (PSS, in bytes) their processes
 * hold. One entry per package, whose processes' memory is summed; this app, system apps and
 * processes without an installed package are left out.
 */
public class ProcessUtils {

    /**
     * Before Lollipop ActivityManager lists every running process.
     */
    public static List<ProcessInfo> getProcessesBeforeLollipop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Map<Integer, String> pidPackages = new LinkedHashMap<Integer, String>();
        // getRunningAppProcesses may return null. The guard leaves the map empty in that case, and
        // the result is an empty list.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // "com.x.app:push" runs for the package "com.x.app".
                pidPackages.put(process.pid, process.processName.split(":")[0]);
            }
        }
        return toProcessInfos(context, am, pidPackages);
    }

    /**
     * From Lollipop ActivityManager lists only this app's processes, so the list is read from
     * /proc through ProcessManager. Where /proc is closed too (Android 7 and later) it yields
     * nothing, and the list falls back to what ActivityManager reports.
     */
    public static List<ProcessInfo> getProcessesSinceLollipop(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        Map<Integer, String> pidPackages = new LinkedHashMap<Integer, String>();
        List<AndroidAppProcess> processes = ProcessManager.getRunningAppProcesses();
        for (AndroidAppProcess process : processes) {
            pidPackages.put(process.pid, process.getPackageName());
        }
        if (pidPackages.isEmpty()) {
            return getProcessesBeforeLollipop(context);
        }
        return toProcessInfos(context, am, pidPackages);
    }

    /**
     * Packages are filtered before any pid is kept, so every kept pid maps to a package that has
     * an entry in infos.
     */
    private static List<ProcessInfo> toProcessInfos(Context context, ActivityManager am, Map<Integer, String> pidPackages) {
        PackageManager pm = context.getPackageManager();
        String ownPackage = context.getPackageName();
        List<Integer> pids = new ArrayList<Integer>();
        Map<String, ProcessInfo> infos = new LinkedHashMap<String, ProcessInfo>();
        for (Map.Entry<Integer, String> entry : pidPackages.entrySet()) {
            String packageName = entry.getValue();
            // Skipping this app's own processes keeps the cleaner from listing itself.
            if (packageName.equals(ownPackage))
                continue;
            ProcessInfo info = infos.get(packageName);
            if (info == null) {
                ApplicationInfo appInfo;
                try {
                    appInfo = pm.getApplicationInfo(packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that is not installed has no label or icon, so its pids are
                    // dropped.
                    continue;
                }
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                    continue;
                info = new ProcessInfo();
                info.setPackName(packageName);
                info.setAppName(pm.getApplicationLabel(appInfo).toString());
                info.setAppIcon(pm.getApplicationIcon(appInfo));
                infos.put(packageName, info);
            }
            pids.add(entry.getKey());
        }
        // When every pid was filtered out, infos is empty too, and the memory query is never made
        // with an empty array.
        if (pids.isEmpty())
            return new ArrayList<ProcessInfo>(infos.values());
        int[] pidArray = new int[pids.size()];
        for (int i = 0; i < pidArray.length; i++) {
            pidArray[i] = pids.get(i);
        }
        // One answer per pid, in the order asked; total PSS is in kilobytes.
        Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(pidArray);
        if (memoryInfos != null) {
            // Bounding by both lengths avoids an index error if fewer answers come back.
            for (int i = 0; i < pidArray.length && i < memoryInfos.length; i++) {
                // Example: pids 100 "com.x.app" and 101 "com.x.app:push" share one entry, and PSS
                // of 20000 KB and 5000 KB add up to 25600000 bytes.
                ProcessInfo info = infos.get(pidPackages.get(pidArray[i]));
                info.setMemSize(info.getMemSize() + memoryInfos[i].getTotalPss() * 1024L);
            }
        }
        return new ArrayList<ProcessInfo>(infos.values());
    }
}
