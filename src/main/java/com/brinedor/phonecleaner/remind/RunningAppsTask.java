/*
 * Background task, started by RemindView.loadRunningApps, that counts distinct running packages
 * other than the current app and a fixed list of excluded ones. It stores the count in
 * runningAppCount and posts batteryWhat so RemindHandler shows it in the battery row.
 */
package com.brinedor.phonecleaner.remind;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Message;

import com.brinedor.phonecleaner.utils.AppUtils;
import com.jaredrummler.android.processes.ProcessManager;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class RunningAppsTask implements Runnable {
    final RemindView view;

    RunningAppsTask(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void run() {
        // A set, so a package that runs several processes is counted once.
        HashSet<String> runningApps = new HashSet<String>();
        ActivityManager activityManager = (ActivityManager) view.context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!RemindView.isLollipop) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses =
                    activityManager.getRunningAppProcesses();
            if (null != runningAppProcesses && runningAppProcesses.size() > 0) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
                    // Only the first package of each process is taken, so a process that hosts
                    // several packages contributes just pkgList[0].
                    runningApps.add(processInfo.pkgList[0]);
                }
            }
        } else {
            // From Lollipop on, the package names come from ProcessManager's process list instead
            // of ActivityManager.
            List<AndroidAppProcess> processes = ProcessManager.getRunningAppProcesses();
            for (AndroidAppProcess process : processes) {
                runningApps.add(process.getPackageName());
            }
        }
        ArrayList<String> runningUserApps = new ArrayList<String>();
        // skip the package from AppUtils and the listed lock/battery apps
        for (String packageName : runningApps) {
            // Matching uses contains, so any package whose name includes one of these fragments is
            // skipped, including one that merely extends the current package name.
            if (!packageName.contains(AppUtils.getCurrentPackageName(view.context))
                    && !packageName.contains("cm.security.smart.applock")
                    && !packageName.contains("com.brinedor.applock")
                    && !packageName.contains("com.solo.cm.go.locker")
                    && !packageName.contains("com.brinedor.locker")
                    && !packageName.contains("cm.du.go.battery.saver")
                    && !packageName.contains("cm.security.booster.applock")) {
                runningUserApps.add(packageName);
            }
        }
        // Only the count is kept; the filtered names are not stored on the view.
        view.runningAppCount = runningUserApps.size();
        Message message = Message.obtain();
        message.what = RemindView.batteryWhat;
        view.uiHandler.sendMessage(message);
    }
}
