/*
 * Static helpers over Android services: pixel and rectangle maths, RAM and storage figures from
 * ActivityManager and StatFs, cumulative CPU ticks from the kernel stat file, and package lookups
 * and launches through PackageManager and Intents. The storage methods share totalSize and
 * availableSize, which build a fresh StatFs for each call. The only shared state is cpuStatPath,
 * which readCpuTimes reads on each call.
 */
package com.brinedor.phonecleaner.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class AppUtils {
    /** /proc/stat by default; the first line holds the summed CPU times. */
    static String cpuStatPath = "/proc/stat";

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 5dp at
        // density 1.5 is 7.5, plus 0.5 is 8.0, giving 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** A rectangle at x, y with the given width and height. */
    public static Rect createRect(int x, int y, int width, int height) {
        return new Rect(x, y, x + width, y + height);
    }

    /** A rectangle of the given width and height centred on x, y. */
    public static Rect createOffsetRect(int x, int y, int width, int height) {
        // The half sizes use integer division, so an odd size puts the extra pixel on the right or
        // bottom: x=100 and width=21 give left 90 and right 111.
        return new Rect(x - width / 2, y - height / 2, x - width / 2 + width, y - height / 2 + height);
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    public static long getTotalMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.totalMem;
    }

    public static long getInternalTotalSize() {
        return totalSize(Environment.getDataDirectory());
    }

    public static long getInternalUsedSize() {
        File dir = Environment.getDataDirectory();
        // Used space is total blocks minus the blocks available to apps, so blocks the file system
        // holds in reserve count as used.
        return totalSize(dir) - availableSize(dir);
    }

    public static long getExternalTotalSize() {
        // When external storage is not mounted, the method reports 0 rather than calling StatFs on
        // its directory.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return totalSize(Environment.getExternalStorageDirectory());
    }

    public static long getExternalUsedSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        File dir = Environment.getExternalStorageDirectory();
        return totalSize(dir) - availableSize(dir);
    }

    private static long totalSize(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    private static long availableSize(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Reads the first line of /proc/stat and returns {idle, total}: the idle time and the sum of
     * all times, in clock ticks. Returns null when the file can't be read.
     */
    public static long[] readCpuTimes() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(cpuStatPath));
            // Trimming and splitting on runs of whitespace turn the double space after the cpu
            // label into one separator; if the file has no line, readLine returns null and the
            // NullPointerException lands in the catch below.
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            // Index 0 is the cpu label, so the sum starts at 1, and fields[4] is the fourth
            // number, the idle column. Two readings, {800, 1000} and then {850, 1100}, mean 50 of
            // the 100 elapsed ticks were idle.
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            return new long[]{Long.parseLong(fields[4]), total};
        } catch (Exception e) {
            return null;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public static String getCurrentPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string rather than null when the lookup of its own package fails.
            return "";
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Drawable loadAppIcon(Context context, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationIcon(packageName);
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null for a package with no launcher entry, and then
        // nothing is started.
        if (intent != null) {
            // NEW_TASK lets the launch work from a context that is not an Activity, such as the
            // application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Opens the app's page in the store. */
    public static void openAppPage(Context context, String packageName) {
        // An installed store app resolves the market scheme; RateFiveStarView checks for the Play
        // Store before calling this.
        openUrl(context, "market://details?id=" + packageName);
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
