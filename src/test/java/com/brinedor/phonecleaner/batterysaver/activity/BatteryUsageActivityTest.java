/*
 * Tests BatteryUsageActivity against a fixed process list and a sticky battery broadcast at 60 of
 * 100. The activity is opened and polled until its app count appears. The test then uses the save
 * button and opens a second instance to see the saved state. The shadow below and the isLollipop
 * switches make the screens read running apps from ActivityManager.
 */
package com.brinedor.phonecleaner.batterysaver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.remind.RemindView;
import com.brinedor.phonecleaner.utils.PrefUtils;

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
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BatteryUsageActivityTest.DeviceActivityManager.class)
public class BatteryUsageActivityTest {

    /**
     * Hands out the process list as an ArrayList, as the device's ActivityManager does.
     */
    @Implements(ActivityManager.class)
    public static class DeviceActivityManager extends ShadowActivityManager {
        @Implementation
        @Override
        protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
            // Returns a fresh, resizable copy on every call, so whatever the caller does to the
            // list never changes the one the shadow holds, which setUp fills from a fixed-size
            // Arrays.asList.
            return new ArrayList<ActivityManager.RunningAppProcessInfo>(super.getRunningAppProcesses());
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host's /proc holds no Android apps, so the screens take the ActivityManager path.
        ReflectionHelpers.setStaticField(BatteryUsageActivity.class, "isLollipop", false);
        ReflectionHelpers.setStaticField(RemindView.class, "isLollipop", false);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Processes for game, chat and chat's :push process, then this app's own.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.game", 101, new String[]{"com.example.game"}),
                new ActivityManager.RunningAppProcessInfo("com.example.chat", 102, new String[]{"com.example.chat"}),
                new ActivityManager.RunningAppProcessInfo("com.example.chat:push", 103, new String[]{"com.example.chat"}),
                new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 104, new String[]{app.getPackageName()})));
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED);
        battery.putExtra(BatteryManager.EXTRA_LEVEL, 60);
        battery.putExtra(BatteryManager.EXTRA_SCALE, 100);
        // Sticky, so a receiver registered afterwards for battery changes, or a registerReceiver
        // call with a null receiver, gets this 60 of 100 at once.
        app.sendStickyBroadcast(battery);
    }

    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(BatteryUsageActivity.class, "isLollipop", true);
        ReflectionHelpers.setStaticField(RemindView.class, "isLollipop", true);
    }

    private String text(BatteryUsageActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLevelTimeLeftAndAppsThenTheSavedStateOnReopening() throws Exception {
        BatteryUsageActivity activity = Robolectric.buildActivity(BatteryUsageActivity.class).setup().get();
        // The count fills in only after work that the main looper alone does not finish. The loop
        // sleeps in real time and runs queued main-thread work until the text appears, failing
        // after 20 seconds.
        long end = System.currentTimeMillis() + 20000;
        while (text(activity, R.id.tv_appsCount).isEmpty()) {
            assertTrue("apps did not load", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("60", text(activity, R.id.tv_batteryNumber));
        // 24 h at full charge, 60 % left: 14 h 24 min.
        assertEquals("14", text(activity, R.id.tv_useTime_hour));
        assertEquals("24", text(activity, R.id.tv_useTime_minute));
        // Two apps; this app and a second process of the chat app are not counted.
        assertEquals("2", text(activity, R.id.tv_appsCount));
        // The grid's adapter holds one entry per counted app.
        assertEquals(2, ((GridView) activity.findViewById(R.id.gv_runningApps)).getAdapter().getCount());

        activity.findViewById(R.id.btn_savePower).performClick();
        // One second of looper time lets the saving steps play out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotEquals(0L, PrefUtils.getLong(PrefKeys.LAST_BATTERY_SAVE_TIME, 0L));
        // Ten minutes for each of the two apps closed, and a later battery update keeps it.
        assertEquals("0", text(activity, R.id.tv_useTime_hour));
        assertEquals("20", text(activity, R.id.tv_useTime_minute));
        // Level 30 would give 7 h 12 min at 24 h full, yet the shown minutes stay at 20.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("20", text(activity, R.id.tv_useTime_minute));
        // getBackgroundPackage is the last package passed to killBackgroundProcesses, so the save
        // killed a listed app last rather than this one.
        assertTrue(shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .getBackgroundPackage().startsWith("com.example."));
        // The save button row is hidden once saving ends.
        assertEquals(View.GONE, activity.findViewById(R.id.rlButton).getVisibility());

        // Reopened within 30 seconds: the finished state, with its reminder panel.
        BatteryUsageActivity reopened = Robolectric.buildActivity(BatteryUsageActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.tvHaveSaved).getVisibility());
        assertEquals(View.GONE, reopened.findViewById(R.id.rlButton).getVisibility());
        ViewGroup afterClean = (ViewGroup) reopened.findViewById(R.id.llAfterClean);
        assertEquals(View.VISIBLE, afterClean.getVisibility());
        // The reminder panel is added as the last child of llAfterClean.
        assertTrue(afterClean.getChildAt(afterClean.getChildCount() - 1) instanceof RemindView);

        // Its default wall ad runs the finishing steps again.
        reopened.findViewById(R.id.thome_wall_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The finishing steps hide the app count.
        assertEquals(View.GONE, reopened.findViewById(R.id.tv_appsCount).getVisibility());
    }
}
