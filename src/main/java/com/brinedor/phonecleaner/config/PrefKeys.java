/*
 * Holds the preference key strings in one place, so the classes that write a value through
 * PrefUtils and the ones that read it use the same spelling.
 */
package com.brinedor.phonecleaner.config;

/**
 * Keys of the values kept in the app's shared preferences.
 */
public class PrefKeys {
    public static final String FIRST_START_TIME = "first_start_time";
    public static final String USE_COUNT = "use_count";

    // 上次清理时间
    public static final String LAST_PROCESS_CLEAN_TIME = "last_process_clean_time";
    public static final String LAST_JUNK_CLEAN_TIME = "last_junk_clean_time";
    public static final String KEY_COOL_CLICK_TIME = "cool_click_time";
    public static final String LAST_BATTERY_SAVE_TIME = "last_battery_save_time";

    // 温度
    public static final String KEY_CPU_TEMP = "cpu_temp";
    public static final String KEY_TEMP_TIME = "temp_time";
    /**
     * Int flag, 0 or 1: CpuCoolActivity takes degrees off only while it reads 0, then writes 1.
     */
    public static final String KEY_TEMP_RESET = "temp_reset";
    /**
     * Int read by CpuCoolActivity as the base temperature, 0 when absent.
     */
    public static final String BATTERY_TEMP = "battery_temp";
    public static final String CPU_COOL_COUNT = "cpu_cool_count";

    // 悬浮窗
    public static final String KEY_CHECK_FOREGROUND = "check_foreground";
    public static final String KEY_WALL_DISABLED = "wall_disabled";
    public static final String KEY_WALL_SHOWN = "wall_shown";
    /**
     * Incremented by ClearLaterThread once per clean, counting from 0 when absent.
     */
    public static final String KEY_WALL_SHOW_COUNT = "wall_show_count";
    /**
     * Long that is never negative, because ClearLaterThread clamps the freed amount at zero.
     */
    public static final String KEY_RELEASE_MEMORY_SIZE = "release_memory_size";
    /**
     * Int percent of memory in use after the last clean; written only when total memory is
     * positive, otherwise the old value stays.
     */
    public static final String KEY_CLEAR_PROGRESS = "clear_progress";

    // 应用锁
    public static final String PASSWORD = "password";
    public static final String PASSWORD_SET = "password_set";
    public static final String THEME_TYPE = "theme_type";
    public static final String THEME_ID = "theme_id";
    public static final String LOCK_TYPE = "lock_type";
    public static final String LOCKED_APPS = "locked_apps";
    public static final String TIMER_ENABLED = "timer_enabled";
    public static final String APP_LOCK_NOTICE = "app_lock_notice";
    public static final String RED_CIRCLE_HIDDEN = "red_circle_hidden";

    public static final String LOCK_SCREEN_ALLOWED = "lock_screen_allowed";
    public static final String APPS_RECOMM_CLICKED = "apps_recomm_clicked";
    public static final String RATE_DIALOG_SHOWN = "rate_dialog_shown";
    public static final String EXCLUDE_ENABLED = "exclude_enabled";
    public static final String EXCLUDED_PACKAGES = "excluded_packages";

    /** Not a key: the apps the reminder panel offers to manage, semicolon separated. */
    public static final String MONITORED_PACKAGES = "com.facebook.katana;com.whatsapp;com.instagram.android;"
            + "com.google.android.youtube;com.android.chrome;com.twitter.android";
}
