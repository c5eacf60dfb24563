package com.brinedor.phonecleaner.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void restoreStatPath() {
        AppUtils.cpuStatPath = "/proc/stat";
    }

    @Test
    public void storageUsedIsTotalLessAvailable() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 500, 500);
        long block = 4096;
        assertEquals(1000 * block, AppUtils.getInternalTotalSize());
        assertEquals(700 * block, AppUtils.getInternalUsedSize());
        assertEquals(2000 * block, AppUtils.getExternalTotalSize());
        assertEquals(1500 * block, AppUtils.getExternalUsedSize());
    }

    @Test
    public void memoryComesFromActivityManager() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = 300L << 20;
        mi.totalMem = 2048L << 20;
        shadowOf(am).setMemoryInfo(mi);
        assertEquals(300L << 20, AppUtils.getAvailableMemory(context));
        assertEquals(2048L << 20, AppUtils.getTotalMemory(context));
    }

    @Test
    public void cpuTimesAreIdleAndTotalOfFirstLine() throws Exception {
        File stat = tmp.newFile("stat");
        FileWriter writer = new FileWriter(stat);
        writer.write("cpu  100 20 30 400 5 0 6 0 0 0\ncpu0 1 2 3 4 5 6 7 0 0 0\n");
        writer.close();
        AppUtils.cpuStatPath = stat.getPath();
        assertArrayEquals(new long[]{400, 561}, AppUtils.readCpuTimes());

        AppUtils.cpuStatPath = new File(tmp.getRoot(), "missing").getPath();
        assertNull(AppUtils.readCpuTimes());
    }

    @Test
    public void offsetRectIsCentredOnPoint() {
        assertEquals(new android.graphics.Rect(213, 234, 293, 314), AppUtils.createOffsetRect(253, 274, 80, 80));
        assertTrue(AppUtils.createRect(30, 190, 80, 80).contains(30, 190));
    }
}
