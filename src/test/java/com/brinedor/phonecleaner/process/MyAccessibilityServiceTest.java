/*
 * Exercises the accessibility service that force-stops the apps picked on the boost screen,
 * feeding it hand-built window events. The service reads its work from ProcessManagerActivity's
 * static selectedProcesses and releasedMemory. It keeps its progress in the static killState and
 * processQueue, so setUp resets them before each test. For each queued package it opens the app
 * details page and clicks an enabled force stop button, then the dialog's confirm button. When it
 * sees that button disabled, it goes back and, after a delay, opens the next package. Once the
 * queue is empty, its overlay is removed and a broadcast carries the freed size.
 */
package com.brinedor.phonecleaner.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.brinedor.phonecleaner.model.ProcessInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The service as the boost screen starts it, fed the window events of the system's app details
 * page and its confirmation dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccessibilityServiceTest {

    private Application app;
    private MyAccessibilityService service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These fields are static, so a previous test's values would otherwise leak in; 0 is the
        // idle value, which opening the first page turns into 1.
        MyAccessibilityService.killState = 0;
        // 20 MB is the sum of the two 10 MB processes below, and the final broadcast must carry it
        // unchanged.
        ProcessManagerActivity.releasedMemory = 20L << 20;
        ProcessManagerActivity.selectedProcesses = new ArrayList<ProcessInfo>(Arrays.asList(
                process("com.example.game", "Game"), process("com.example.chat", "Chat")));
        service = Robolectric.setupService(MyAccessibilityService.class);
    }

    /**
     * Installs the package so the service can open its details page, and returns a 10 MB
     * ProcessInfo for the queue.
     */
    private ProcessInfo process(String packageName, String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        ProcessInfo process = new ProcessInfo();
        process.setPackName(packageName);
        process.setAppName(name);
        process.setMemSize(10L << 20);
        return process;
    }

    /** A window whose tree holds one button with this view id. */
    private AccessibilityEvent window(String className, String buttonId, boolean enabled) {
        // The root gets a single child, and button() depends on that child sitting at index 0.
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo button = AccessibilityNodeInfo.obtain();
        button.setClassName("android.widget.Button");
        button.setViewIdResourceName(buttonId);
        button.setEnabled(enabled);
        shadowOf(root).addChild(button);
        // Page and dialog events differ only in the class name and the button id set here.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setClassName(className);
        ((ShadowAccessibilityRecord) Shadow.extract(event)).setSourceNode(root);
        return event;
    }

    private AccessibilityNodeInfo button(AccessibilityEvent event) {
        return event.getSource().getChild(0);
    }

    /**
     * A disabled button stands for the page as it looks once the app has been stopped.
     */
    private AccessibilityEvent detailsPage(boolean enabled) {
        return window("com.android.settings.applications.InstalledAppDetailsTop",
                "com.android.settings:id/force_stop_button", enabled);
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void walksTheQueueClickingForceStopOnEachDetailsPage() {
        // After 200 ms the first details intent has started, and killState 1 marks that a page is
        // open.
        service.onStartCommand(new Intent(app, MyAccessibilityService.class), 0, 1);
        idle(200);

        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.game", details.getDataString());
        assertEquals(1, MyAccessibilityService.killState);

        AccessibilityEvent page = detailsPage(true);
        service.onAccessibilityEvent(page);
        // Exactly one click lands on the enabled force stop button.
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(button(page)).getPerformedActions());

        AccessibilityEvent dialog = window("android.app.AlertDialog", "android:id/button1", true);
        service.onAccessibilityEvent(dialog);
        assertEquals(Arrays.asList(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(button(dialog)).getPerformedActions());

        // Stopped: its button is greyed, so the service leaves the page and takes the next app.
        AccessibilityEvent stopped = detailsPage(false);
        service.onAccessibilityEvent(stopped);
        assertTrue(shadowOf(button(stopped)).getPerformedActions().isEmpty());
        // The only global action is BACK, the queue drops from 2 to 1, and the next page opens
        // only after the 500 ms idle.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());
        assertEquals(1, MyAccessibilityService.processQueue.size());
        idle(500);
        assertEquals("package:com.example.chat", shadowOf(app).getNextStartedActivity().getDataString());

        service.onAccessibilityEvent(detailsPage(true));
        service.onAccessibilityEvent(window("android.app.AlertDialog", "android:id/button1", true));
        service.onAccessibilityEvent(detailsPage(false));
        // The same three events for Chat empty the queue.
        assertEquals(0, MyAccessibilityService.processQueue.size());
        // The overlay counts both out, turns green, fades and reports the freed size.
        idle(3000);
        // After 3000 ms of looper time the overlay has been removed and the field cleared.
        assertNull(service.desktopLayout);
        Intent report = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.brinedor.phonecleaner.MyAccessibilityService", report.getAction());
        // freesize equals the releasedMemory set in setUp: 20 MB, which is 20,971,520 bytes.
        assertEquals(20L << 20, report.getLongExtra("freesize", 0));
    }

    @Test
    public void aSecondStartReplacesTheOverlay() {
        service.onStartCommand(new Intent(app, MyAccessibilityService.class), 0, 1);
        // The second start comes with no idle in between.
        service.onStartCommand(new Intent(app, MyAccessibilityService.class), 0, 2);
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        int overlays = 0;
        // Counts the MyDesktopLayout views attached to the window manager; exactly one means the
        // second start removed the first overlay before adding its own.
        for (View window : windows.getViews()) {
            overlays += window instanceof MyDesktopLayout ? 1 : 0;
        }
        assertEquals(1, overlays);
    }

    @Test
    public void anAppThatIsGoneIsKilledInTheBackgroundAndSkipped() {
        // This package is never installed, so the package manager does not know it.
        ProcessInfo ghost = new ProcessInfo();
        ghost.setPackName("com.example.ghost");
        ghost.setAppName("Ghost");
        // It is inserted first, so the walk meets it before the installed apps.
        ProcessManagerActivity.selectedProcesses.add(0, ghost);
        service.onStartCommand(new Intent(app, MyAccessibilityService.class), 0, 1);
        idle(200);

        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The unknown package is killed by name through ActivityManager instead of through a
        // details page, and 500 ms later the walk moves on to Game.
        assertEquals("com.example.ghost", shadowOf(am).getBackgroundPackage());
        idle(500);
        assertEquals("package:com.example.game", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void theHomeKeyStopsTheWalk() {
        service.onStartCommand(new Intent(app, MyAccessibilityService.class), 0, 1);
        idle(200);

        // This action with the reason "homekey" is what the service treats as a press of the Home
        // key.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);

        assertEquals(0, MyAccessibilityService.processQueue.size());
        assertEquals(0, MyAccessibilityService.killState);
        // The Home key clears the queue, resets killState to 0 and removes the overlay.
        assertNull(service.desktopLayout);
    }
}
