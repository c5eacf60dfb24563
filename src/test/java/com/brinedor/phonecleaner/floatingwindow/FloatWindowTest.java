/*
 * Exercises the floating home-screen popup. FloatWindowService's timer decides from the top task
 * whether the home screen is in front, and WallStateStore adds or removes a
 * FloatWindowClearLaterView through the WindowManager. Every test starts from 4 GB total and 1 GB
 * free memory with overlay permission granted. Tests that call WallStateStore directly set
 * FloatWindowService.appContext themselves and end with hideWall. popupsOnScreen reads the views
 * from the WindowManager shadow, so a popup counts only while it is really attached.
 */
package com.brinedor.phonecleaner.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.WindowManager;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.MainActivity;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    private static final String LAUNCHER = "com.example.launcher";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by startService; stopService destroys the service when a test started one.
     */
    private ServiceController<FloatWindowService> controller;

    @Before
    public void memory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 4 GB total with 1 GB free is 75% used, the clear progress that the popup's own clean
        // stores.
        mi.totalMem = 4096L << 20;
        mi.availMem = 1024L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // The user has let the app draw over other apps.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopService() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private void topPackage(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A single task whose top activity belongs to packageName; the service compares it with
        // the home app.
        task.topActivity = new ComponentName(packageName, packageName + ".Top");
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setTasks(Collections.singletonList(task));
    }

    /** Lets the service's timer (every 2 s on its own thread) tick until the condition holds. */
    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 80 rounds of 100 ms, 8 s, which is enough for several 2 s ticks. Each round runs
        // the main looper so the worker's posts reach the UI.
        for (int i = 0; i < 80 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private List<FloatWindowClearLaterView> popupsOnScreen() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        List<FloatWindowClearLaterView> popups = new ArrayList<>();
        // Only attached popups count: a popup that has faded out and been removed is no longer
        // listed.
        for (Object v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof FloatWindowClearLaterView) popups.add((FloatWindowClearLaterView) v);
        }
        return popups;
    }

    private FloatWindowService startService() {
        // create, then one start command with start id 1, as the system would start it.
        controller = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        return controller.get();
    }

    @Test
    public void tickShowsWindowOverHomeAndHidesItWhenHomeLeaves() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = LAUNCHER;
        launcher.activityInfo.name = LAUNCHER + ".Home";
        // Resolving the HOME intent to this launcher makes its package the home app, so putting it
        // on top means the home screen is in front.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        topPackage(LAUNCHER);

        startService();
        idleUntil(WallStateStore::isWallShowing);
        assertEquals(1, popupsOnScreen().size());

        // Another app is now on top, so the next tick takes the popup down.
        topPackage("com.example.browser");
        idleUntil(() -> !WallStateStore.isWallShowing());
        assertEquals(0, popupsOnScreen().size());
    }

    @Test
    public void windowSettingOffShowsNothing() throws Exception {
        PrefUtils.putBoolean(PrefKeys.KEY_WALL_DISABLED, true);
        startService();
        // A short wait plus a looper run lets any immediate work finish; with the setting off,
        // nothing may show.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WallStateStore.isWallShowing());
        assertEquals(0, popupsOnScreen().size());
    }

    @Test
    public void withoutLeaveToDrawOverAppsNoWindowIsAdded() {
        // Overlay permission is withdrawn, so showWall must add no view.
        ShadowSettings.setCanDrawOverlays(false);
        WallStateStore.showWall(app);
        assertEquals(0, popupsOnScreen().size());
        // Resets WallStateStore's static state for later tests.
        WallStateStore.hideWall(app);
    }

    private TextView text(FloatWindowClearLaterView popup, int id) {
        return (TextView) popup.findViewById(id);
    }

    @Test
    public void popupReportsTheCleanBeforeItAndItsButtonOpensHome() throws Exception {
        // Set by hand because these tests call WallStateStore directly without starting the
        // service.
        FloatWindowService.appContext = app;
        WallStateStore.showWall(app);
        // Nothing cleaned yet: the floor of 1 MB and 1 %.
        assertEquals("Memory used 1%", text(popupsOnScreen().get(0), R.id.close).getText().toString());

        // The popup's own clean stores its result and counts the popup.
        idleUntil(() -> PrefUtils.getInt(PrefKeys.KEY_WALL_SHOW_COUNT, 0) == 1);
        assertEquals(75, PrefUtils.getInt(PrefKeys.KEY_CLEAR_PROGRESS, -1));
        // This clean freed nothing, so the saved size is 0.
        assertEquals(0L, PrefUtils.getLong(PrefKeys.KEY_RELEASE_MEMORY_SIZE, -1));

        // Next visit to the home screen: the popup reports that clean.
        WallStateStore.hideWall(app);
        WallStateStore.showWall(app);
        FloatWindowClearLaterView popup = popupsOnScreen().get(0);
        assertEquals("Memory used 75%", text(popup, R.id.close).getText().toString());
        // A stored size of 0 still shows the 1 MB floor, 1048576 bytes.
        assertEquals(Formatter.formatFileSize(app, 1048576) + " released", text(popup, R.id.back).getText().toString());

        // Opening the home from the popup needs FLAG_ACTIVITY_NEW_TASK, checked below, since it is
        // started from a non-activity context.
        popup.findViewById(R.id.rl_goto_main).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName(app, MainActivity.class), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // It fades out and leaves the screen, but still counts as shown for this visit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After 600 ms the fade is over and the view has left the WindowManager.
        assertEquals(0, popupsOnScreen().size());
        // The popup still counts as showing until the visit ends with hideWall.
        assertTrue(WallStateStore.isWallShowing());
        WallStateStore.hideWall(app);
        // The second showing is counted too, which brings the count to 2.
        idleUntil(() -> PrefUtils.getInt(PrefKeys.KEY_WALL_SHOW_COUNT, 0) == 2);
    }

    @Test
    public void releasedSizeShowsAndPopupLeavesByItself() {
        FloatWindowService.appContext = app;
        PrefUtils.putLong(PrefKeys.KEY_RELEASE_MEMORY_SIZE, 300000000L);
        WallStateStore.showWall(app);
        // Formatter counts in powers of 1000, so 300000000 bytes reads as 300 MB.
        assertEquals("300 MB released", text(popupsOnScreen().get(0), R.id.back).getText().toString());

        // Enter (0.5 s), shown for SHOW_TIME, exit (0.5 s).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600 + ClearLaterHandler.SHOW_TIME + 600));
        // With no tap, the popup removes itself once enter, SHOW_TIME and exit have run.
        assertEquals(0, popupsOnScreen().size());
        WallStateStore.hideWall(app);
        assertFalse(WallStateStore.isWallShowing());
    }
}
