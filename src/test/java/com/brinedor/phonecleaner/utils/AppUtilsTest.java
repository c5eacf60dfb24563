/*
 * Checks storage sizes from StatFs, memory from ActivityManager and SizeFormatter's choice of
 * unit, each against values set through Robolectric shadows or fixed inputs.
 */
package com.brinedor.phonecleaner.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.brinedor.phonecleaner.junkclean.SizeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The sums and units that the home, boost and junk screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {

    @Test
    public void storageUsedIsTotalLessAvailable() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The arguments are block count, free blocks and available blocks. Used must be total less
        // available, 1000 − 300 = 700, not total less free; outside it is 2000 − 500 = 1500.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2000, 500, 500);
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(1000 * block, AppUtils.getInternalTotalSize());
        assertEquals(700 * block, AppUtils.getInternalUsedSize());
        assertEquals(2000 * block, AppUtils.getExternalTotalSize());
        assertEquals(1500 * block, AppUtils.getExternalUsedSize());

        // With storage removed, the external sizes are 0 even though its stats are still
        // registered.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(0, AppUtils.getExternalTotalSize());
        assertEquals(0, AppUtils.getExternalUsedSize());
    }

    @Test
    public void memoryComesFromActivityManager() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.availMem = 300L << 20;
        // The shifts are on longs because 2048 << 20 as an int would be 2^31 and overflow to a
        // negative value.
        mi.totalMem = 2048L << 20;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        assertEquals(300L << 20, AppUtils.getAvailableMemory(context));
        assertEquals(2048L << 20, AppUtils.getTotalMemory(context));
    }

    @Test
    public void sizeFormatterPicksUnit() {
        assertEquals("512B", SizeFormatter.formatSize(512));
        // 1536 = 1.5 × 1024, and 12 MB + 512 KB is 12.5MB. Sizes get one decimal from KB up and
        // none below 1024 bytes.
        assertEquals("1.5KB", SizeFormatter.formatSize(1536));
        assertEquals("12.5MB", SizeFormatter.formatSize(12 * 1024 * 1024 + 512 * 1024));
        assertEquals("2.0GB", SizeFormatter.formatSize(2L * 1024 * 1024 * 1024));
        assertEquals(1.5f, SizeFormatter.toMegabytes(1536 * 1024), 0.0001f);
    }
}
