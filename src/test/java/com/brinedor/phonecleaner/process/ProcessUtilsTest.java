/*
 * Checks which running processes the loader reports as user apps and how it adds up their memory.
 * The nested shadow replaces ActivityManager.getProcessMemoryInfo so that each pid's dalvikPss
 * equals the pid. A test can therefore pick a process's memory in KB by choosing its pid, and
 * ProcessManagerActivityTest reuses the shadow for that. The single test seeds five processes and
 * expects exactly one ProcessInfo back.
 */
package com.brinedor.phonecleaner.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;

import com.brinedor.phonecleaner.model.ProcessInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessUtilsTest.ShadowMemoryActivityManager.class)
public class ProcessUtilsTest {

    /**
     * Robolectric's ActivityManager reports no memory; here each process holds its pid in KB.
     */
    @Implements(ActivityManager.class)
    public static class ShadowMemoryActivityManager extends ShadowActivityManager {
        /**
         * Returns one Debug.MemoryInfo per pid in the same order with only dalvikPss set, so pid
         * 300 reads as 300 KB.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = pids[i];
            }
            return infos;
        }
    }

    private void install(Application app, String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void listsRunningUserAppsWithTheirMemory() {
        Application app = RuntimeEnvironment.getApplication();
        // Flags of 0 make Game a user app, while FLAG_SYSTEM marks Settings as a system app.
        install(app, "com.example.game", "Game", 0);
        install(app, "com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Five processes: this app itself, a system app, Game's main and ":push" processes, and a
        // package that is not installed.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 100, null),
                new ActivityManager.RunningAppProcessInfo("com.example.settings", 200, null),
                new ActivityManager.RunningAppProcessInfo("com.example.game", 300, null),
                new ActivityManager.RunningAppProcessInfo("com.example.game:push", 301, null),
                new ActivityManager.RunningAppProcessInfo("com.example.uninstalled", 400, null)));

        // The way the boost screen and the reminder load them on this Android version.
        List<ProcessInfo> processes = ProcessStatsLoader.getInstance(app).loadProcesses();

        // This app, the system app and the unknown package are all dropped, and Game's two
        // processes merge into one entry.
        assertEquals(1, processes.size());
        ProcessInfo game = processes.get(0);
        assertEquals("com.example.game", game.getPackName());
        assertEquals("Game", game.getAppName());
        // The entry carries the icon loaded for the installed package.
        assertNotNull(game.getAppIcon());
        // Both of its processes, 300 KB and 301 KB.
        assertEquals(601 * 1024L, game.getMemSize());
    }
}
