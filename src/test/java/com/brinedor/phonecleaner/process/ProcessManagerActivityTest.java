/*
 * Runs the boost screen against a faked ActivityManager with two installed apps. Game runs as pid
 * 51200 and Chat as pid 20480, which the shared memory shadow turns into 50 MB and 20 MB. The
 * screen loads processes on a background thread, so openScanned polls until processList is set and
 * then idles for the animations. The checked rows add up into the Boost button label. Boosting
 * either kills the checked packages in the background, when the accessibility service is off and
 * the tip's Later is chosen, or hands them to MyAccessibilityService through the static
 * selectedProcesses. The last clean time in preferences makes a quick reopen skip the scan.
 */
package com.brinedor.phonecleaner.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.MainActivity;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.model.ProcessInfo;
import com.brinedor.phonecleaner.utils.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * The boost screen as the home opens it. Memory per process comes from ProcessUtilsTest's shadow:
 * a process holds its pid in KB, so pid 51200 holds 50 MB.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProcessUtilsTest.ShadowMemoryActivityManager.class)
public class ProcessManagerActivityTest {

    private Application app;
    private ActivityManager am;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The labels set through nonLocalizedLabel are what the rows show as app names.
        install("com.example.game", "Game");
        install("com.example.chat", "Chat");
        am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Each pid doubles as memory in KB through the shadow: 51200 KB is 50 MB and 20480 KB is
        // 20 MB.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.example.game", 51200, null),
                new ActivityManager.RunningAppProcessInfo("com.example.chat", 20480, null)));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf(am).setMemoryInfo(memory);
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Opens the screen and lets the scan thread and the header turn finish. */
    private ProcessManagerActivity openScanned() throws InterruptedException {
        ProcessManagerActivity activity = Robolectric.buildActivity(ProcessManagerActivity.class).setup().get();
        // Up to 500 rounds of 10 ms, about five seconds, for the background scan to publish
        // processList; the loop exits as soon as it is set.
        for (int i = 0; i < 500 && activity.processList == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two seconds of looper time let the animations started by the scan result finish before
        // any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    /**
     * Builds a fresh row view from the adapter with nothing to reuse; clicks on it still change
     * the adapter's data, as the label change after the checkbox click shows.
     */
    private View row(ProcessManagerActivity activity, int position) {
        ListView list = activity.processListView;
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsRunningAppsAndBoostKillsTheCheckedOnes() throws Exception {
        ProcessManagerActivity activity = openScanned();

        assertEquals(2, activity.processListView.getAdapter().getCount());
        assertEquals("Game", ((TextView) row(activity, 0).findViewById(R.id.tv_item_process_name)).getText().toString());
        assertEquals("Chat", ((TextView) row(activity, 1).findViewById(R.id.tv_item_process_name)).getText().toString());
        assertTrue(activity.freeProcessButton.isEnabled());
        // Both rows start checked, so the label shows 50 + 20 = 70 MB.
        assertEquals("Boost (70M)", activity.freeProcessButton.getText().toString());

        // Chat is left out.
        row(activity, 1).findViewById(R.id.cb_process).performClick();
        // Unchecking Chat leaves 50M.
        assertEquals("Boost (50M)", activity.freeProcessButton.getText().toString());

        // Without the accessibility service the tip comes up; "Later" boosts right away.
        activity.freeProcessButton.performClick();
        // Drains the looper so the tip panel shown by the click is actually visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_tips_new_part).getVisibility());
        activity.findViewById(R.id.tv_dialog_open_later).performClick();

        // Only Game, the checked app, is killed, and selectedProcesses and releasedMemory record
        // it as 50 MB.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(1, ProcessManagerActivity.selectedProcesses.size());
        assertEquals(50L << 20, ProcessManagerActivity.releasedMemory);
        assertEquals(" 50MB ", activity.realReleaseSizeText.getText().toString());
        assertTrue(PrefUtils.getLong(PrefKeys.LAST_PROCESS_CLEAN_TIME, 0) > 0);

        // Rows fly out, the size turns into the rocket, and the reminder panel comes up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // After six seconds the fly-out and rocket animations have run to their end.
        assertEquals(View.VISIBLE, activity.releaseRocketLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_process_rem_content).getVisibility());
    }

    @Test
    public void withTheServiceOnBoostHandsTheCheckedAppsToIt() throws Exception {
        // ACCESSIBILITY_ENABLED is set to 1 with a colon-separated list in which this app's
        // service is the second entry, so the screen must find it past the other entry.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "com.other/.Service:" + app.getPackageName() + "/" + MyAccessibilityService.class.getName());
        ProcessManagerActivity activity = openScanned();

        activity.freeProcessButton.performClick();

        // With the service on, no tip appears: the click starts the service directly with both
        // apps queued.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyAccessibilityService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, ProcessManagerActivity.selectedProcesses.size());
        // Until the service reports back, the label shows the scanned estimate for both apps.
        assertEquals(" 70 MB", activity.realReleaseSizeText.getText().toString());
        // The service reports what it freed once its overlay is gone.
        app.sendBroadcast(new Intent("com.brinedor.phonecleaner.MyAccessibilityService").putExtra("freesize", 30L << 20));
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast's freesize of 30 MB replaces the estimate with the size the service
        // reported.
        assertEquals(" 30MB ", activity.realReleaseSizeText.getText().toString());
    }

    @Test
    public void stopInTheRowDialogKillsThatAppOnly() throws Exception {
        ProcessManagerActivity activity = openScanned();

        // Clicking a row opens processDialog for that app.
        activity.processListView.performItemClick(row(activity, 0), 0, 0);
        activity.processDialog.findViewById(R.id.btn_process_dialog_stop).performClick();

        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(1, activity.processListView.getAdapter().getCount());
        assertEquals("com.example.chat", ((ProcessInfo) activity.processListView.getAdapter().getItem(0)).getPackName());
        // Game is removed, only Chat's 20M is left, and the list is enabled again after the dialog
        // action.
        assertEquals("Boost (20M)", activity.freeProcessButton.getText().toString());
        assertTrue(activity.processListView.isEnabled());
    }

    @Test
    public void backOnTheHomeTheBoostSizeRowShowsUntilABoost() throws Exception {
        // The home activity is built first and kept alive, so it receives what the boost screen
        // leaves behind on back.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        View boostRow = home.get().findViewById(R.id.rl_to_boost);
        View sizeRow = home.get().findViewById(R.id.rl_fragment_can_boost_size);

        // Scanned, then left without boosting: the size row flips in with the size found.
        openScanned().onBackPressed();
        // Two seconds cover the flip animation of the home rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, boostRow.getVisibility());
        assertEquals(View.VISIBLE, sizeRow.getVisibility());
        // "70" is the size in MB of both apps from the scan.
        assertEquals("70", ((TextView) home.get().findViewById(R.id.tv_fragment_boost_size)).getText().toString());

        // Boosted, then left: the "Phone Boost" row stays.
        ProcessManagerActivity activity = openScanned();
        // This boost goes through the tip's Later path, as it does without the service.
        activity.freeProcessButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_dialog_open_later).performClick();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, boostRow.getVisibility());
        assertEquals(View.GONE, sizeRow.getVisibility());
        home.destroy();
    }

    @Test
    public void reopenedWithin30SecondsShowsTheReminderWithoutScanning() {
        // The last clean is set ten seconds ago, inside the window the test name gives, so setup
        // shows the reminder at once.
        PrefUtils.putLong(PrefKeys.LAST_PROCESS_CLEAN_TIME, System.currentTimeMillis() - 10000);

        ProcessManagerActivity activity = Robolectric.buildActivity(ProcessManagerActivity.class).setup().get();

        assertEquals(View.GONE, activity.processCountLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_process_rem_content).getVisibility());
        // statsLoader is never created, which shows that no scan started.
        assertNull(activity.statsLoader);
    }
}
