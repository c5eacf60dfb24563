/*
 * Runs the CPU cooling screen under Robolectric against a fake CPU stat file and a fake process
 * list. It then checks the shown and stored temperature, the events the screen posts on the
 * default EventBus, and the cool button. setUp fixes the battery temperature and the processes.
 * fakeCpuLoad points AppUtils at a temp stat file that a background thread keeps advancing, and
 * tearDown stops that thread before restoring the path. Every test goes through openAndWait, which
 * pumps the main looper until the screen's workers have reported.
 */
package com.brinedor.phonecleaner.cpucool;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.widget.GridView;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CpuCoolActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Every event posted while this test is registered, in order; tests clear it when only later
     * events matter.
     */
    private final List<MessageEventBus> events = new ArrayList<>();
    /**
     * Read by the ticker thread on each pass and cleared by tearDown; volatile makes the stop
     * visible to that thread.
     */
    private volatile boolean ticking;
    private Thread ticker;

    @Subscribe
    public void onEvent(MessageEventBus event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Static switch on the activity, cleared before any activity is built; the process list
        // checked later comes from the shadow ActivityManager filled below.
        CpuCoolActivity.useProcessManager = false;
        List<ActivityManager.RunningAppProcessInfo> infos = new ArrayList<>();
        // The ':push' process is expected to fold into com.example.game, and com.android.phone is
        // expected to be left out.
        for (String name : new String[]{"com.example.game", "com.example.game:push",
                "com.android.phone", "com.example.music"}) {
            infos.add(new ActivityManager.RunningAppProcessInfo(name, 1, null));
        }
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(infos);
        // Baseline for every reading: 30 plus a load offset, which is 5 at low load and 15 at 75%
        // busy.
        PrefUtils.putInt(PrefKeys.BATTERY_TEMP, 30);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The ticker is stopped and joined here, before the TemporaryFolder rule deletes its files
        // afterwards.
        ticking = false;
        if (ticker != null) {
            ticker.join();
        }
        // The path is static and outlives the test, so the real file is put back.
        setStatPath("/proc/stat");
        EventBus.getDefault().unregister(this);
    }

    private static void setStatPath(String path) throws Exception {
        Field field = AppUtils.class.getDeclaredField("cpuStatPath");
        field.setAccessible(true);
        field.set(null, path);
    }

    /**
     * Points AppUtils at a stat file whose counters keep running at the given busy share: every
     * 20 ms the total grows by 100 ticks and idle by (100 - busyPercent), so any two reads give
     * exactly that usage.
     */
    private void fakeCpuLoad(final int busyPercent) throws Exception {
        final File stat = new File(tmp.getRoot(), "stat");
        final File next = new File(tmp.getRoot(), "stat.next");
        // A whole baseline file (user 1000, idle 5000) exists before the path is switched to it.
        writeStat(stat, next, 0);
        setStatPath(stat.getPath());
        ticking = true;
        ticker = new Thread() {
            @Override
            public void run() {
                // Step n writes busy n*p and idle n*(100-p). With p = 75, step 1 gives user 1075
                // and idle 5025, and step 2 gives user 1150 and idle 5050, so each step adds 100
                // to the total and 25 to idle: 75% busy.
                for (long step = 1; ticking; step++) {
                    try {
                        Thread.sleep(20);
                        writeStat(stat, next, step * busyPercent, step * (100 - busyPercent));
                    } catch (Exception e) {
                        // Any failure, an interrupted sleep included, just ends the ticker.
                        return;
                    }
                }
            }
        };
        ticker.start();
    }

    private static void writeStat(File stat, File next, long step) throws IOException {
        writeStat(stat, next, step, step);
    }

    // user nice system idle iowait irq softirq; the file is swapped in whole.
    private static void writeStat(File stat, File next, long busy, long idle) throws IOException {
        // Only user and idle are non-zero, so their sum is the line's whole total.
        Files.write(next.toPath(), ("cpu  " + (1000 + busy) + " 0 0 " + (5000 + idle) + " 0 0 0\n")
                .getBytes(StandardCharsets.US_ASCII));
        // The line is written beside the target and renamed over it atomically, so a read on
        // another thread gets the old line or the new one, never half a write.
        Files.move(next.toPath(), stat.toPath(), StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE);
    }

    /** Opens the screen and waits (bounded) until both workers have reported. */
    private CpuCoolActivity openAndWait() throws InterruptedException {
        CpuCoolActivity activity = Robolectric.buildActivity(CpuCoolActivity.class).setup().get();
        // At most 100 rounds of 100 ms, about 10 s. Each round runs the main looper so results
        // posted by worker threads are delivered and can enable the button.
        for (int i = 0; i < 100 && !activity.coolButton.isEnabled(); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("workers did not report", activity.coolButton.isEnabled());
        return activity;
    }

    @Test
    public void openingShowsMeasuredTemperatureAndProcessList() throws Exception {
        fakeCpuLoad(75);
        CpuCoolActivity activity = openAndWait();

        // 75% busy over the sample: offset 75 / 5 = 15 on top of the battery's 30.
        assertEquals("45.0 ℃", ((TextView) activity.findViewById(R.id.tv_cpu_temp)).getText().toString());
        assertEquals("45.0", PrefUtils.getString(PrefKeys.KEY_CPU_TEMP, ""));
        // The home gets the measured temperature too.
        assertEquals(7, events.get(0).type);
        assertEquals(45.0f, events.get(0).scanovercputemp, 0.001f);

        // Sub-processes fold into their app, system processes are left out.
        GridView grid = (GridView) activity.findViewById(R.id.gv_cpu_process);
        // Four processes go in. The game's ':push' process merges into the game and the phone
        // process is dropped, leaving game then music.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("com.example.game", grid.getAdapter().getItem(0));
        assertEquals("com.example.music", grid.getAdapter().getItem(1));
        assertEquals(activity.getString(R.string.cpu_cool_process_count, 2),
                ((TextView) activity.findViewById(R.id.tv_cpu_process_count)).getText().toString());
    }

    @Test
    public void unreadableCpuStatsStillReportTheLowLoadTemperature() throws Exception {
        setStatPath(new File(tmp.getRoot(), "missing").getPath());
        CpuCoolActivity activity = openAndWait();
        // A missing stat file gives the same 35.0 as low load: offset 5 on the battery's 30.
        assertEquals("35.0 ℃", ((TextView) activity.findViewById(R.id.tv_cpu_temp)).getText().toString());
    }

    @Test
    public void recentReadingIsReusedInsteadOfTheFreshOne() throws Exception {
        fakeCpuLoad(75);
        // A save time of now makes the stored 47.5 recent, so it is shown in place of the 45.0
        // that the 75% load would give.
        PrefUtils.putLong(PrefKeys.KEY_TEMP_TIME, System.currentTimeMillis());
        PrefUtils.putString(PrefKeys.KEY_CPU_TEMP, "47.5");

        CpuCoolActivity activity = openAndWait();

        assertEquals("47.5 ℃", ((TextView) activity.findViewById(R.id.tv_cpu_temp)).getText().toString());
    }

    @Test
    public void coolTapPostsCoolEventAndDisablesButton() throws Exception {
        // 30% busy keeps the low-load offset of 5: 30 + 5 = 35.
        fakeCpuLoad(30);
        CpuCoolActivity activity = openAndWait();
        assertEquals("35.0 ℃", ((TextView) activity.findViewById(R.id.tv_cpu_temp)).getText().toString());
        // Drops the type 7 reading posted on open, so index 0 is the tap's event.
        events.clear();

        activity.coolButton.performClick();
        assertFalse(activity.coolButton.isEnabled());
        shadowOf(getMainLooper()).idle();

        assertEquals(1, events.size());
        assertEquals("cpu_cool_temp", events.get(0).receiveName);
        assertEquals(6, events.get(0).type);
        assertEquals(5, events.get(0).coolhowmuch);
        assertTrue(PrefUtils.getLong(PrefKeys.KEY_COOL_CLICK_TIME, 0L) > 0);
        // The stored reading drops by the cool amount at once: 35 - 5 = 30.
        assertEquals("30.0", PrefUtils.getString(PrefKeys.KEY_CPU_TEMP, ""));

        // After the icons have flown away the result is shown and the button stays off.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("30.0 ℃", ((TextView) activity.findViewById(R.id.tv_cpu_temp)).getText().toString());
        assertEquals(activity.getString(R.string.cpu_cool_result, 5),
                ((TextView) activity.findViewById(R.id.tv_cpu_cool_result)).getText().toString());
        assertFalse(activity.coolButton.isEnabled());
    }

    @Test
    public void secondCoolOnTheSameReadingCoolsNothing() throws Exception {
        fakeCpuLoad(30);
        CpuCoolActivity activity = openAndWait();
        // Set after opening, so it only affects the tap, which then cools by 0.
        PrefUtils.putInt(PrefKeys.KEY_TEMP_RESET, 1);
        events.clear();

        activity.coolButton.performClick();
        shadowOf(getMainLooper()).idle();

        assertEquals(0, events.get(0).coolhowmuch);
        // Nothing was cooled, so the stored reading stays at 35.0.
        assertEquals("35.0", PrefUtils.getString(PrefKeys.KEY_CPU_TEMP, ""));
    }
}
