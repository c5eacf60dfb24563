/*
 * Keeps the one Application object in a static field for code without a Context, and records the
 * first launch time once.
 */
package com.brinedor.phonecleaner;

import android.app.Application;
import android.content.Context;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

public class PhoneCleanerApplication extends Application {
    private static PhoneCleanerApplication instance;

    /**
     * instance is assigned in onCreate, so both accessors give a usable value only after the
     * application has been created.
     */
    public static PhoneCleanerApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // 首次启动时间，设置页的保护天数从这里算起
        if (PrefUtils.getLong(PrefKeys.FIRST_START_TIME, 0L) == 0L) {
            PrefUtils.putLong(PrefKeys.FIRST_START_TIME, System.currentTimeMillis());
        }
    }
}
