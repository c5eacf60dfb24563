/*
 * Drives CacheCleanUtils the way the junk screen and RemindView do. Rows for caches, APKs, logs
 * and temp files are built on it, and the scan runs off the main thread while the package manager
 * answers on the main looper. The listener's end call is the point after which sizes and file
 * lists can be read and rows cleaned. Files are written under the external storage root, and a
 * fake installed app carries a cache size, so every expected total can be summed by hand.
 */
package com.brinedor.phonecleaner.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.view.JunkItemViewTemp;
import com.brinedor.phonecleaner.view.junk.JunkItemView;
import com.brinedor.phonecleaner.view.junk.JunkItemViewApk;
import com.brinedor.phonecleaner.view.junk.JunkItemViewCache;
import com.brinedor.phonecleaner.view.junk.JunkItemViewLog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CacheCleanUtilsTest {

    private Application app;
    private File root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mounted so the external storage root used for every file below is available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        root.mkdirs();
    }

    private File write(String path, int bytes) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        // Zero-filled, so the file's length is exactly the given byte count.
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    private void addCachedApp(String packageName, long cacheSize) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        PackageStats stats = new PackageStats(packageName);
        stats.cacheSize = cacheSize;
        shadowOf(app.getPackageManager()).installPackage(info);
        // Registers the package together with its stats, whose cacheSize is what the scan reports
        // as the app's cache.
        shadowOf(app.getPackageManager()).addPackage(info, stats);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.RED));
    }

    /**
     * Runs the main looper, where the package manager answers, until the latch opens.
     */
    private void await(CountDownLatch latch) throws InterruptedException {
        // Gives up after 20 s. Each 10 ms wait that misses runs the main looper once more, and a
        // final run after the latch opens delivers anything still queued.
        long end = System.currentTimeMillis() + 20000;
        while (!latch.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("scan did not end", System.currentTimeMillis() < end);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts progress calls and opens its latch when the scan reports its end through onUpdate.
     */
    static class EndListener implements CacheCleanUtils.ScanListener {
        final CountDownLatch ended = new CountDownLatch(1);
        final AtomicInteger progressCalls = new AtomicInteger();

        @Override
        public void onProgress(int percent) {
            progressCalls.incrementAndGet();
        }

        @Override
        public void onUpdate() {
            ended.countDown();
        }
    }

    @Test
    public void scanFindsJunkAndRowsCleanIt() throws Exception {
        File apk = write("Download/old.apk", 1000);
        File log = write("logs/app.log", 300);
        File tmp = write("a/b/x.tmp", 200);
        File keep = write("notes.txt", 50);
        // Junk total: cache 5000 + APK 1000 + log 300 + temp 200 = 6500; the 50-byte notes.txt
        // matches no kind and is not counted.
        addCachedApp("com.example.cached", 5000);

        // As JunkCleanActivity builds its rows and starts the scan.
        CacheCleanUtils utils = new CacheCleanUtils(app);
        List<JunkItemView> rows = new ArrayList<JunkItemView>();
        rows.add(new JunkItemViewCache(app, utils));
        rows.add(new JunkItemViewApk(app, utils));
        rows.add(new JunkItemViewLog(app, utils));
        rows.add(new JunkItemViewTemp(app, utils));
        // prepareScan comes before startScan, as on the junk screen.
        utils.prepareScan();
        EndListener listener = new EndListener();
        utils.startScan(listener);
        await(listener.ended);
        for (JunkItemView row : rows) {
            // Rows fill their details only after the scan has ended.
            row.onScanComplete();
        }

        assertEquals(6500, utils.getTotalJunkSize());
        assertEquals(5000, utils.getCacheSize());
        assertEquals("com.example.cached", utils.getCacheInfos().get(0).getPackageName());
        assertEquals(apk, utils.getApkFiles().get(0));
        assertEquals(300, utils.getJunkFilesSize(CacheCleanUtils.JUNK_LOG));
        assertEquals(200, utils.getJunkFilesSize(CacheCleanUtils.JUNK_TEMP));
        assertTrue(listener.progressCalls.get() > 0);

        // A tap on a row's header opens its details, one line per thing found.
        JunkItemView cacheRow = rows.get(0);
        // One cached app gives one detail line.
        assertEquals(1, cacheRow.detailsView.getChildCount());
        cacheRow.itemView.findViewById(R.id.rl_junk_item_header).performClick();
        assertTrue(cacheRow.detailsView.isExpanded());

        long cleaned = 0;
        for (JunkItemView row : rows) {
            // Each row returns the bytes it accounts for; together the four give the full 6500,
            // and cleaning closes the open details.
            cleaned += row.clean();
        }
        assertEquals(6500, cleaned);
        assertFalse(cacheRow.detailsView.isExpanded());

        // As JunkCleanThread does; the total stays what the scan found.
        utils.cleanJunk();
        assertFalse(apk.exists());
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(keep.exists());
        // The scan's total is kept after cleaning rather than reduced.
        assertEquals(6500, utils.getTotalJunkSize());
    }

    @Test
    public void stopEndsTheScanWithWhatWasFound() throws Exception {
        write("Download/old.apk", 1000);
        final CacheCleanUtils utils = new CacheCleanUtils(app);
        // Stop is pressed as soon as the scan reports anything.
        EndListener listener = new EndListener() {
            @Override
            public void onProgress(int percent) {
                // Stops from inside the first progress callback, before the scan has recorded the
                // APK.
                utils.stopScan();
            }
        };
        utils.startScan(listener);
        // The scan still ends with onUpdate after a stop, so the latch opens.
        await(listener.ended);

        assertTrue(utils.getApkFiles().isEmpty());
        assertEquals(0, utils.getTotalJunkSize());
    }

    @Test
    public void remindListenerSetAfterStartHearsTheEnd() throws Exception {
        write("Download/a.apk", 10);
        write("Download/b.apk", 20);
        CacheCleanUtils utils = new CacheCleanUtils(app);
        final CountDownLatch finished = new CountDownLatch(1);
        // RemindView starts the scan first and sets its listener after.
        utils.startScan();
        // Set after startScan yet still hears onCleanFinished, so a late listener is not missed.
        utils.setListener(new CacheCleanUtils.CacheCleanListener() {
            @Override
            public void onCleanStarted() {
            }

            @Override
            public void onCleanFinished() {
                finished.countDown();
            }

            @Override
            public void onCleanFailed() {
            }
        });
        // The scan runs with no ScanListener; the end comes through the CacheCleanListener
        // instead.
        await(finished);

        assertEquals(2, utils.getApkFiles().size());
        // 10 + 20 = 30 bytes from the two APKs.
        assertEquals(30, utils.getTotalJunkSize());
    }
}
