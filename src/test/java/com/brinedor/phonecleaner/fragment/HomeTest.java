/*
 * Launches MainActivity under Robolectric with fixed memory and storage figures and checks the
 * home fragment MainFragmentOne. The checks cover its storage text and memory ring, the screens
 * its entries start, how it reacts to events posted on the default EventBus, the ad page joining
 * its pager and the settings items. Each test launches through launch, which also runs the main
 * looper once. The activity is destroyed afterwards, since the home registers on the bus and the
 * bus outlives every test.
 */
package com.brinedor.phonecleaner.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.AppsRecommActivity;
import com.brinedor.phonecleaner.MainActivity;
import com.brinedor.phonecleaner.applock.activity.AppLockedActivity;
import com.brinedor.phonecleaner.applock.activity.GuideSetupPasswordActivity;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.cpucool.CpuCoolActivity;
import com.brinedor.phonecleaner.floatingwindow.FloatWindowService;
import com.brinedor.phonecleaner.junkclean.JunkCleanActivity;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.pager.PagerOne;
import com.brinedor.phonecleaner.process.ProcessManagerActivity;
import com.brinedor.phonecleaner.utils.PrefUtils;
import com.brinedor.phonecleaner.view.RoundProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> controller;

    @Before
    public void memory() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 4096L << 20;
        // 4 GB total with 1 GB free means 3 GB used, which is 75% on the memory ring.
        mi.availMem = 1024L << 20;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        // 16 GB of internal storage, 4 GB of it free; no external storage.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4 << 20, 1 << 20, 1 << 20);
        // Those storage figures follow from ShadowStatFs's 4096-byte blocks: 4 << 20 blocks make
        // 16 GB and 1 << 20 blocks make 4 GB.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
    }

    private MainActivity launch() {
        // setup runs create, start, postCreate, resume and visible; the looper run then delivers
        // what the screens posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    @After
    public void close() {
        // Unregisters the home from the event bus, which outlives each test.
        controller.destroy();
    }

    private MainFragmentOne home(MainActivity activity) {
        // The home fragment sits in the activity's layout under this id.
        return (MainFragmentOne) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_one);
    }

    private String startedBy(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the class the tap started, read from the shadow's queue of started activities.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int progressOf(RoundProgressBar ring) {
        // Reads the ring's field named progress by reflection.
        return ReflectionHelpers.getField(ring, "progress");
    }

    @Test
    public void homeShowsStorageAndMemoryUseAndStartsTheFloatingService() throws Exception {
        MainActivity activity = launch();
        MainFragmentOne home = home(activity);

        // Used over total: 16 GB minus 4 GB free gives 12 GB.
        String storage = Formatter.formatFileSize(activity, 12L << 30) + "/" + Formatter.formatFileSize(activity, 16L << 30);
        assertEquals(storage, home.storageText.getText().toString());

        // The ring fills 500 ms after the page opens, from a worker thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        PagerOne pagerOne = (PagerOne) home.pagers.get(0);
        int used = 75; // 3 GB of 4 GB
        RoundProgressBar ring = (RoundProgressBar) pagerOne.getView().findViewById(R.id.rpb_percent_used);
        // The ring is set from a worker thread, so it is polled for up to 100 x 30 ms instead of
        // relying on the looper.
        for (int i = 0; i < 100 && progressOf(ring) != used; i++) {
            Thread.sleep(30);
        }
        assertEquals(used, progressOf(ring));

        // The first launch counts as one use.
        assertEquals(1, PrefUtils.getInt(PrefKeys.USE_COUNT, 0));
        // Launching the home also starts FloatWindowService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void recreatedHomeAndSettingsWorkAndTheOldHomeLetsGo() {
        MainFragmentOne old = home(launch());
        Object oldAdPage = ReflectionHelpers.getField(old, "pagerTwo");
        // recreate destroys this activity and builds a new one, the way a configuration change
        // does.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();

        // The old fragment is marked inactive and its ad page has left the bus, so old pages no
        // longer react to events.
        assertFalse(old.active);
        assertFalse(EventBus.getDefault().isRegistered(oldAdPage));
        String storage = Formatter.formatFileSize(activity, 12L << 30) + "/" + Formatter.formatFileSize(activity, 16L << 30);
        assertEquals(storage, home(activity).storageText.getText().toString());
        // The settings entry still works on the new activity and opens a dialog.
        activity.findViewById(R.id.float_window_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity activity = launch();
        assertEquals(JunkCleanActivity.class.getName(), startedBy(activity, R.id.rl_mian_dis_storage));
        assertEquals(CpuCoolActivity.class.getName(), startedBy(activity, R.id.rl_mian_dis_cpu_temp));
        assertEquals(ProcessManagerActivity.class.getName(), startedBy(activity, R.id.rl_to_boost));
        assertEquals(ProcessManagerActivity.class.getName(), startedBy(activity, R.id.rl_main_circle_circle));
        // With no password set, the app lock entry opens the setup guide; once PASSWORD_SET is
        // true, it opens the lock screen.
        assertEquals(GuideSetupPasswordActivity.class.getName(), startedBy(activity, R.id.rl_to_applock));
        PrefUtils.putBoolean(PrefKeys.PASSWORD_SET, true);
        assertEquals(AppLockedActivity.class.getName(), startedBy(activity, R.id.rl_to_applock));

        // The gift's red dot shows until the gift is opened, and then it is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.red_circle).getVisibility());
        assertEquals(AppsRecommActivity.class.getName(), startedBy(activity, R.id.ivGift));
        assertEquals(View.GONE, activity.findViewById(R.id.red_circle).getVisibility());
    }

    @Test
    public void coolAndBoostEventsChangeTheHomeNumbers() {
        MainActivity activity = launch();
        MainFragmentOne home = home(activity);

        MessageEventBus scan = new MessageEventBus();
        scan.receiveName = "cpu_cool_temp";
        // Type 7 carries a measured temperature and sets the text to it.
        scan.type = 7;
        scan.scanovercputemp = 56f;
        EventBus.getDefault().post(scan);
        assertEquals("56.0 ℃", home.cpuTempText.getText().toString());

        // At most three cool-downs count.
        for (int i = 0; i < 4; i++) {
            // Four cools of 2 each, but only three count: 56 - 3 x 2 = 50, and CPU_COOL_COUNT
            // stops at 3.
            MessageEventBus cool = new MessageEventBus();
            cool.receiveName = "cpu_cool_temp";
            cool.type = 6;
            cool.coolhowmuch = 2;
            EventBus.getDefault().post(cool);
        }
        assertEquals("50.0 ℃", home.cpuTempText.getText().toString());
        assertEquals(3, PrefUtils.getInt(PrefKeys.CPU_COOL_COUNT, 0));

        MessageEventBus boost = new MessageEventBus();
        boost.receiveName = "phone_boost_new_data";
        // 300 MB in bytes; the home shows it in MB as 300.
        boost.boostnewdata = 300L * 1024 * 1024;
        EventBus.getDefault().post(boost);
        assertEquals("300", home.boostSizeText.getText().toString());
        assertEquals(0xFFFFB502, home.boostSizeText.getCurrentTextColor());

        // Puts the home in its after-boost state, so the over event's switch back can be seen.
        home.boostLayout.setVisibility(View.GONE);
        home.boostSizeLayout.setVisibility(View.VISIBLE);
        MessageEventBus over = new MessageEventBus();
        over.receiveName = "phone_boost_over";
        EventBus.getDefault().post(over);
        assertEquals(View.VISIBLE, home.boostLayout.getVisibility());
        assertEquals(View.GONE, home.boostSizeLayout.getVisibility());
    }

    @Test
    public void adPageJoinsThePagerOnceItsAdIsShown() {
        MainActivity activity = launch();
        MainFragmentOne home = home(activity);
        assertEquals(1, home.viewPager.getAdapter().getCount());

        MessageEventBus loaded = new MessageEventBus();
        loaded.receiveName = "PagerTwoViewAd_FB";
        // A loaded signal for the ad page, which is not in the pager yet: the count starts at 1.
        loaded.type = loaded.onAdLoaded;
        EventBus.getDefault().post(loaded);
        // The ad page says it is over a second after showing its ad.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));

        assertEquals(2, home.viewPager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_pager_dots).getVisibility());
    }

    @Test
    public void settingsShowDaysSinceFirstStartAndOpenTheFloatingWindowDialog() {
        // 36 hours ago is 1.5 days, which shows as 2: a started day counts in full.
        PrefUtils.putLong(PrefKeys.FIRST_START_TIME, System.currentTimeMillis() - 36 * DateUtils.HOUR_IN_MILLIS);
        MainActivity activity = launch();

        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_setting_protect_time)).getText().toString());
        assertEquals(activity.getString(R.string.protect_time_dis, "2"),
                ((TextView) activity.findViewById(R.id.tv_setting_head_dis)).getText().toString());

        activity.findViewById(R.id.float_window_set).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last dialog shown anywhere; it must be up after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
