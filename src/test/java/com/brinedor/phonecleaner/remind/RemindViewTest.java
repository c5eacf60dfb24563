/*
 * Robolectric tests of the card screen built by RemindViewFactory. setUp fakes two installed apps
 * with running processes, a battery temperature and two apk files, and the tests then read the
 * view's texts and card visibility. The first test polls the main looper until the view's tasks
 * have written their results. The others check EventBus registration on attach and detach, and
 * that cards of tools used within thirty seconds are hidden.
 */
package com.brinedor.phonecleaner.remind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RemindViewTest.DeviceActivityManager.class)
public class RemindViewTest {

    /**
     * As on a device: the process list is an ArrayList and every process holds 1024 KB.
     */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        /**
         * Returns a fresh ArrayList on each call, so the caller may add or remove entries without
         * changing what the shadow returns next time.
         */
        @Implementation
        @Override
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            return new ArrayList<ActivityManager.RunningAppProcessInfo>(super.getRunningAppProcesses());
        }

        /**
         * Only dalvikPss is set and the other PSS fields stay 0, so each process counts 1024 KB.
         * The three other-app processes make 3072 KB, the 3.0MB asserted below.
         */
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                infos[i].dalvikPss = 1024;
            }
            return infos;
        }
    }

    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The host's /proc holds no Android apps, so the tasks take the ActivityManager path.
        RemindView.isLollipop = false;
        // The ApplicationInfo flags stay 0, so neither package is marked as a system app.
        for (String packageName : new String[]{"com.example.game", "com.example.chat"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The game package has two processes, main and :push. The last process is this app's own,
        // which the count is expected to leave out.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.game", 300, new String[]{"com.example.game"}),
                new ActivityManager.RunningAppProcessInfo("com.example.game:push", 301, new String[]{"com.example.game"}),
                new ActivityManager.RunningAppProcessInfo("com.example.chat", 400, new String[]{"com.example.chat"}),
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 500, new String[]{app.getPackageName()})));
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // EXTRA_TEMPERATURE is in tenths of a degree Celsius, so 357 is the 35.7℃ awaited below.
        // The broadcast is sticky, so a receiver registered later still gets it.
        battery.putExtra(BatteryManager.EXTRA_TEMPERATURE, 357);
        app.sendStickyBroadcast(battery);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        download.mkdirs();
        // Two 512-byte files give the 2 apks and the 1024 bytes, shown as 1.0KB, that are asserted
        // below.
        for (String name : new String[]{"a.apk", "b.apk"}) {
            FileOutputStream out = new FileOutputStream(new File(download, name));
            out.write(new byte[512]);
            out.close();
        }
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Undoes the static change made in setUp so it does not carry into tests that run later.
        RemindView.isLollipop = true;
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void fillsItsNumbersFromItsTasks() throws Exception {
        RemindView view = RemindViewFactory.create(host, "JUNK_CLEAN");
        String cpuText = app.getString(R.string.cpu_tem, "35.7℃");
        long end = System.currentTimeMillis() + 20000;
        // Loops until the CPU text shows 35.7℃, the apk row is visible, and the process and
        // battery texts no longer show the placeholder string. Each pass sleeps 10 ms for other
        // threads, then runs what they posted to the main looper, and fails once the deadline
        // passes.
        while (!text(view, R.id.tvCpuDesc).equals(cpuText)
                || view.findViewById(R.id.rlAppManagerFindApk).getVisibility() != View.VISIBLE
                || text(view, R.id.tvProcessDesc).equals(app.getString(R.string.package_manager_button_againing))
                || text(view, R.id.tvBatteryDesc).equals(app.getString(R.string.package_manager_button_againing))) {
            assertTrue("tasks did not report", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Three processes of two user apps, 1 MB each; this app is not counted.
        assertEquals(app.getString(R.string.ram_to_release, "3.0MB"), text(view, R.id.tvProcessDesc));
        // The 2 equals the number of installed packages, other than this app, that have processes.
        assertEquals(app.getString(R.string.goto_battery_now, "2"), text(view, R.id.tvBatteryDesc));
        assertEquals(app.getString(R.string.apks_to_delete, "2"), text(view, R.id.tvFindApk));
        assertEquals(app.getString(R.string.junk_to_clean, "1.0KB"), text(view, R.id.tvJunkDesc));
        assertEquals(View.GONE, view.findViewById(R.id.rlAppManagerNormal).getVisibility());
        // Opened from the junk clean: its own card is not offered.
        assertEquals(View.GONE, view.findViewById(R.id.rlJunkPic).getVisibility());
    }

    @Test
    public void leavingTheScreenEndsItsAdSubscription() {
        RemindView view = RemindViewFactory.create(host, "JUNK_CLEAN");
        // Attaching the view to the window is expected to register it, and removing it from its
        // parent is expected to unregister it.
        host.setContentView(view);
        assertTrue(EventBus.getDefault().isRegistered(view));
        ((ViewGroup) view.getParent()).removeView(view);
        assertFalse(EventBus.getDefault().isRegistered(view));
    }

    @Test
    public void toolsUsedInTheLastThirtySecondsGetNoCard() {
        // Cooling was used just now and battery saving 31 seconds ago, one second past the window,
        // so only the CPU card goes.
        PrefUtils.putLong(PrefKeys.KEY_COOL_CLICK_TIME, System.currentTimeMillis());
        PrefUtils.putLong(PrefKeys.LAST_BATTERY_SAVE_TIME, System.currentTimeMillis() - 31000L);
        RemindView view = RemindViewFactory.create(host, "PROCESS_MANAGER");

        assertEquals(View.GONE, view.findViewById(R.id.rlCpu).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rlBattery).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.rlProcessPic).getVisibility());
    }
}
