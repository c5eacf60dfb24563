package com.brinedor.phonecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.junkclean.SizeFormatter;
import com.brinedor.phonecleaner.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhoneCleanerApplicationTest {

    @Test
    public void startsFromManifestAndRecordsFirstStartOnce() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, PhoneCleanerApplication.getInstance());
        long first = PrefUtils.getLong(PrefKeys.FIRST_START_TIME, 0L);
        assertNotEquals(0L, first);

        PrefUtils.putLong(PrefKeys.FIRST_START_TIME, 1234L);
        PhoneCleanerApplication.getInstance().onCreate();
        assertEquals(1234L, PrefUtils.getLong(PrefKeys.FIRST_START_TIME, 0L));
    }

    @Test
    public void joinedKeysShareOneStoredValue() {
        PrefUtils.putLong(PrefKeys.lastProcessCleanTime, 5L);
        assertEquals(5L, PrefUtils.getLong(PrefKeys.LAST_PROCESS_TIME, 0L));
        PrefUtils.putString(PrefKeys.CPU_TEMP, "41.5");
        assertEquals("41.5", PrefUtils.getString(PrefKeys.KEY_CPU_TEMP, ""));
    }

    @Test
    public void sizeFormatterPicksUnit() {
        assertEquals("512B", SizeFormatter.formatSize(512));
        assertEquals("1.5KB", SizeFormatter.formatSize(1536));
        assertEquals("12.5MB", SizeFormatter.formatSize(12 * 1024 * 1024 + 512 * 1024));
        assertEquals("2.0GB", SizeFormatter.formatSize(2L * 1024 * 1024 * 1024));
        assertEquals(1.5f, SizeFormatter.toMegabytes(1536 * 1024), 0.0001f);
    }
}
