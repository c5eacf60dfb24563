/*
 * Checks that Robolectric starts PhoneCleanerApplication from the manifest, registering it as the
 * shared instance and recording a first-start time. It also checks that a later onCreate keeps an
 * existing time instead of writing a new one.
 */
package com.brinedor.phonecleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.brinedor.phonecleaner.config.PrefKeys;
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

        // A non-zero value put in by hand must survive a second onCreate.
        PrefUtils.putLong(PrefKeys.FIRST_START_TIME, 1234L);
        PhoneCleanerApplication.getInstance().onCreate();
        assertEquals(1234L, PrefUtils.getLong(PrefKeys.FIRST_START_TIME, 0L));
    }
}
