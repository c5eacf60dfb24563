/*
 * Drives the junk clean screen end to end under Robolectric, with an emulated external storage
 * marked mounted. Each test builds the activity, whose scan runs on its own thread. It then polls
 * and idles the main looper until the Stop button hides, which shows that the scan's end has been
 * posted to the screen. The files written under the storage root before setup decide what the scan
 * finds; with none written, the nothing-found path runs. Preference values such as the use count
 * and the last clean time carry over between the cleans of one test, so the rating test can run
 * three cleans and watch the prompt appear only once.
 */
package com.brinedor.phonecleaner.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.remind.RemindView;
import com.brinedor.phonecleaner.utils.PrefUtils;
import com.brinedor.phonecleaner.view.FiveRateDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanActivityTest {

    /**
     * Storage root that the activity scans. It is set in setUp, so write must only be called after
     * setUp has run.
     */
    private File root;

    @Before
    public void setUp() {
        // Storage is marked mounted before any activity is built, because the scan looks under
        // this root.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
    }

    /**
     * Creates a zero-filled file of exactly the given number of bytes at the path under the root,
     * making parent folders first; that size is what the scan adds to its total.
     */
    private File write(String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    /**
     * Runs the main looper until the scan thread's end has reached the screen.
     */
    private void awaitScanEnd(JunkCleanActivity activity) throws InterruptedException {
        View stop = activity.findViewById(R.id.btn_junk_scan_stop);
        // The scan thread runs in real time, not looper time, so each round sleeps and then drains
        // the looper to let posted results land; the assertion fails the test after twenty
        // seconds.
        long end = System.currentTimeMillis() + 20000;
        while (stop.getVisibility() == View.VISIBLE) {
            assertTrue("scan did not end", System.currentTimeMillis() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private int countRemindViews(ViewGroup group) {
        int count = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RemindView)
                count++;
        }
        return count;
    }

    @Test
    public void scansAFolderOfJunkAndCleansIt() throws Exception {
        // The sizes make a total of 2 MB plus 2 KB, which is 2,099,200 bytes and which the screen
        // rounds to "2.0" MB; notes.txt is 100 bytes and must survive the clean.
        File apk = write("Download/old.apk", 2 * 1024 * 1024);
        File log = write("logs/app.log", 1024);
        File tmp = write("cache/x.tmp", 1024);
        File keep = write("notes.txt", 100);

        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        awaitScanEnd(activity);

        View clean = activity.findViewById(R.id.btn_junk_clean);
        TextView size = (TextView) activity.findViewById(R.id.tv_clean_size);
        assertEquals(View.VISIBLE, clean.getVisibility());
        assertEquals("2.0", size.getText().toString());
        assertEquals("MB", ((TextView) activity.findViewById(R.id.tv_clean_size_type)).getText().toString());

        // The click records the bytes found in cleanedBytes and stamps the last clean time, before
        // the files are actually gone.
        clean.performClick();
        assertEquals(2 * 1024 * 1024 + 2048, activity.cleanedBytes);
        assertNotEquals(0L, PrefUtils.getLong(PrefKeys.LAST_JUNK_CLEAN_TIME, 0L));
        // The counter runs down from the size found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second into the count-down, the shown value lies strictly between zero and the
        // 2.0 found.
        float shown = Float.parseFloat(size.getText().toString());
        assertTrue(shown > 0f && shown < 2f);
        // Deletion happens off the main thread, so the test waits in real time for all three junk
        // files to disappear.
        long end = System.currentTimeMillis() + 20000;
        while (apk.exists() || log.exists() || tmp.exists()) {
            assertTrue("junk not deleted", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        assertTrue(keep.exists());

        // Counter, wave and header animations run out; the result panel takes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, activity.junkCompLayout.getVisibility());
        // The result panel repeats the scanned total, 2.0MB, not whatever value the counter
        // stopped at.
        assertEquals("2.0MB", activity.cleanedSizeView.getText().toString());
        ViewGroup remContent = (ViewGroup) activity.findViewById(R.id.ll_rem_content);
        assertEquals(View.VISIBLE, remContent.getVisibility());
        assertEquals(1, countRemindViews(remContent));
    }

    @Test
    public void nothingFoundShowsTheResultOnceEvenWithALateReport() throws Exception {
        // No files are written, so the scan finds nothing and the clean button stays hidden.
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        awaitScanEnd(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_junk_clean).getVisibility());

        // A report after the end (the scan thread's own after Stop, a cache clear) is dropped.
        new JunkScanListener(activity).onUpdate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // A second result pass would add a second RemindView, so exactly one shows that the late
        // update was dropped.
        assertEquals(1, countRemindViews((ViewGroup) activity.findViewById(R.id.ll_rem_content)));
        assertEquals(View.VISIBLE, activity.junkCompLayout.getVisibility());
    }

    /**
     * Runs one full clean with nothing found and lets the result panel settle, which is the point
     * where the rating check happens.
     */
    private void finishAJunkClean() throws Exception {
        JunkCleanActivity activity = Robolectric.buildActivity(JunkCleanActivity.class).setup().get();
        awaitScanEnd(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void ratingPromptAfterTheThirdUseOnlyOnce() throws Exception {
        // At a use count of 2 the finish shows no prompt and leaves the flag false.
        PrefUtils.putInt(PrefKeys.USE_COUNT, 2);
        finishAJunkClean();
        assertFalse(ShadowDialog.getLatestDialog() instanceof FiveRateDialog);
        assertFalse(PrefUtils.getBoolean(PrefKeys.RATE_DIALOG_SHOWN, false));

        // At 3 the prompt shows and RATE_DIALOG_SHOWN is set.
        PrefUtils.putInt(PrefKeys.USE_COUNT, 3);
        finishAJunkClean();
        FiveRateDialog prompt = (FiveRateDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(PrefUtils.getBoolean(PrefKeys.RATE_DIALOG_SHOWN, false));

        prompt.dismiss();
        finishAJunkClean();
        // Still the same instance, so once the flag is set, later finishes create no new
        // FiveRateDialog.
        assertTrue(ShadowDialog.getLatestDialog() == prompt);
    }
}
