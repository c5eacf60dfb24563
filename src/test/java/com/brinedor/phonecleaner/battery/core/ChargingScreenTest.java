/*
 * Tests the charging-screen path. A power-connected broadcast asks for BatteryCoreService, which
 * the test creates and starts by hand. Once armed, the service opens LockScreenActivity on
 * screen-off and from a launcher it posts. Further cases feed battery broadcasts to
 * LockScreenActivity and read its level text, phase bars, progress and step backgrounds, and check
 * that the setting switches reach the service. Each test idles the main looper after a broadcast
 * so the receivers run before the asserts.
 */
package com.brinedor.phonecleaner.battery.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import cm.antivirus.security.clean.master.R;

@RunWith(RobolectricTestRunner.class)
public class ChargingScreenTest {

    private Application app;
    private ShadowApplication shadowApp;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
    }

    /** Starts the service the way the power-connected broadcast asks for it. */
    private ServiceController<BatteryCoreService> connectPower() {
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records a service start instead of running it, so the intent is taken from
        // the shadow and driven here, power_state extra and all.
        Intent started = shadowApp.getNextStartedService();
        assertNotNull(started);
        assertEquals(BatteryCoreService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("power_state", false));
        // Flags 0 and start id 1, as for a first start.
        return Robolectric.buildService(BatteryCoreService.class, started).create().startCommand(0, 1);
    }

    private Intent screenOffShows() {
        // Clears earlier recorded starts, so only a start caused by this screen-off is returned,
        // or null when there is none.
        shadowApp.clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowApp.getNextStartedActivity();
    }

    @Test
    public void powerConnectedArmsServiceAndScreenOffShowsChargingScreen() {
        PrefUtils.putBoolean(PrefKeys.LOCK_SCREEN_ALLOWED, true);
        connectPower();

        Intent shown = screenOffShows();
        assertNotNull(shown);
        assertEquals(LockScreenActivity.class.getName(), shown.getComponent().getClassName());

        // The launcher posted at arming opens it too, about a second after power connects.
        shadowApp.clearNextStartedActivities();
        // This is looper time only, with no real wait. Clearing first keeps the screen-off start
        // from being read here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent launched = shadowApp.getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), launched.getComponent().getClassName());

        // Power disconnected disarms: the next screen-off shows nothing.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screenOffShows());
    }

    @Test
    public void lockScreenNotAllowedLeavesServiceUnarmed() {
        // LOCK_SCREEN_ALLOWED is never set here, so neither screen-off nor two seconds of looper
        // time, well past the launcher's delay, starts anything.
        connectPower();
        assertNull(screenOffShows());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void stoppedServiceNoLongerShowsTheChargingScreen() {
        PrefUtils.putBoolean(PrefKeys.LOCK_SCREEN_ALLOWED, true);
        // Destroying the service right after starting it must end its screen-off handling.
        connectPower().destroy();
        assertNull(screenOffShows());
    }

    @Test
    public void settingOffStopsScreenOffFromShowing() {
        PrefUtils.putBoolean(PrefKeys.LOCK_SCREEN_ALLOWED, true);
        connectPower();
        // Turned off after arming, the showLockScreen flag still stops the screen, so it is read
        // at screen-off and not only when arming.
        BatteryPrefs.saveSettingFlag(app, "showLockScreen", false);
        assertNull(screenOffShows());
    }

    private static Intent battery(int level, int status) {
        // No scale extra is sent, and the screen shows the level as given: 40 reads as 40.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC);
        return intent;
    }

    private static int bg(View v) {
        // The drawable resource the background was inflated from, as Robolectric records it;
        // assertSteps compares these ids.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private void assertSteps(LockScreenActivity a, int s1, int s2, int s3, int s4) {
        assertEquals(s1, bg(a.findViewById(R.id.txt_step1)));
        assertEquals(s2, bg(a.findViewById(R.id.txt_step2)));
        assertEquals(s3, bg(a.findViewById(R.id.txt_step3)));
        assertEquals(s4, bg(a.findViewById(R.id.iv_charge_finish)));
    }

    private void assertPhase(LockScreenActivity a, int visibleId) {
        // Exactly the named bar is visible and the other two are gone. Passing 0 matches none, so
        // then all three must be gone.
        int[] ids = {R.id.pb_charge_speed, R.id.pb_charge_continuous, R.id.pb_charge_trickle};
        for (int id : ids) {
            assertEquals(id == visibleId ? View.VISIBLE : View.GONE,
                    a.findViewById(id).getVisibility());
        }
    }

    private int progress(LockScreenActivity a, int id) {
        return ((ProgressBar) a.findViewById(id)).getProgress();
    }

    @Test
    public void batteryBroadcastsShowLevelPhasesAndSteps() {
        LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        TextView level = a.findViewById(R.id.tv_level);

        // At 40 while charging, the speed phase is on with its bar half full, and only step 1 is
        // done.
        app.sendBroadcast(battery(40, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40", level.getText().toString());
        assertPhase(a, R.id.pb_charge_speed);
        assertEquals(50, progress(a, R.id.pb_progress_speed));
        assertSteps(a, R.drawable.charging_step1_yes, R.drawable.charging_step2_no,
                R.drawable.charging_step3_no, R.drawable.charging_step4_no);

        // At 90 the speed bar is full, and the continuous phase, half done, takes over with step
        // 2.
        app.sendBroadcast(battery(90, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("90", level.getText().toString());
        assertPhase(a, R.id.pb_charge_continuous);
        assertEquals(100, progress(a, R.id.pb_progress_speed));
        assertEquals(50, progress(a, R.id.pb_progress_continuous));
        assertSteps(a, R.drawable.charging_step1_yes, R.drawable.charging_step2_yes,
                R.drawable.charging_step3_no, R.drawable.charging_step4_no);

        // At 100 while still charging the trickle phase counts down ten minutes.
        app.sendBroadcast(battery(100, BatteryManager.BATTERY_STATUS_CHARGING));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100", level.getText().toString());
        assertPhase(a, R.id.pb_charge_trickle);
        assertEquals(0, progress(a, R.id.pb_progress_trickle));
        assertSteps(a, R.drawable.charging_step1_yes, R.drawable.charging_step2_yes,
                R.drawable.charging_step3_yes, R.drawable.charging_step4_no);
        // Three of the ten minutes pass, so the trickle bar reads 3 / 10 of 100, which is 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(30, progress(a, R.id.pb_progress_trickle));

        // Full status at 100 hides every phase bar, fills the trickle bar and marks step 4.
        app.sendBroadcast(battery(100, BatteryManager.BATTERY_STATUS_FULL));
        shadowOf(Looper.getMainLooper()).idle();
        assertPhase(a, 0);
        assertEquals(100, progress(a, R.id.pb_progress_trickle));
        assertSteps(a, R.drawable.charging_step1_yes, R.drawable.charging_step2_yes,
                R.drawable.charging_step3_yes, R.drawable.charging_step4_yes);
        // Full stops the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals(100, progress(a, R.id.pb_progress_trickle));
    }

    @Test
    public void settingSwitchReachesServiceAndBackHidesPanel() {
        PrefUtils.putBoolean(PrefKeys.LOCK_SCREEN_ALLOWED, true);
        // The service is only created, not started, so that it exists and its receiver can react
        // to the switch.
        Robolectric.buildService(BatteryCoreService.class).create();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 1000; the count dropping to zero later shows that this id was
        // cancelled.
        nm.notify(1000, new Notification());
        assertEquals(1, shadowOf(nm).size());

        LockScreenActivity a = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        View panel = a.findViewById(R.id.battersettingview);
        assertEquals(View.GONE, panel.getVisibility());
        a.findViewById(R.id.btn_setting).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        CompoundButton notify = a.findViewById(R.id.switch_show_notify);
        assertTrue(notify.isChecked());
        // The temperature unit alone starts off.
        assertFalse(((CompoundButton) a.findViewById(R.id.switch_temp_unit)).isChecked());
        notify.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saved, and the service's receiver cancelled its status notification.
        assertFalse(BatteryPrefs.getSettingFlag(app, "showNotify"));
        assertEquals(0, shadowOf(nm).size());

        a.findViewById(R.id.btn_setting_back).performClick();
        // One second of looper time lets the panel's hiding finish before its visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, panel.getVisibility());
    }
}
