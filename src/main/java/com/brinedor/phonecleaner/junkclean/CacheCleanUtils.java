/*
 * Scans for junk and cleans it. A scan runs on a thread started by startScan: it queries each
 * installed package's size, then scan walks the roots held in scanPaths and sorts .apk, .log and
 * .tmp/.temp files into per-kind lists indexed by JUNK_APK, JUNK_LOG and JUNK_TEMP. Results only
 * accumulate, so prepareScan must run before a new scan. Progress goes out through the two
 * listener interfaces. The volatile flags stopped and finished let other threads end the walk
 * early or learn that it is over. The getters hand out copies taken under the cacheInfos lock, and
 * cleanJunk works from those copies.
 */
package com.brinedor.phonecleaner.junkclean;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.os.storage.StorageManager;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Junk scan and clean engine. A scan asks the package manager for every app's cache size
 * (CacheStatsObserver receives the answers), then walks the storage roots for APK, log and
 * temporary files. Sizes are summed per kind and into totalJunkSize; cleaning deletes what was
 * found and asks the system to clear the app caches.
 * <p>
 * cacheInfos is also the lock for every list and total here, since the observer updates them from
 * a binder thread while the scan thread and the UI read them.
 */
public class CacheCleanUtils {

    /**
     * Told about a scan started with startScan(): its start, its end (also after stopScan) and a
     * failure of the storage walk.
     */
    public interface CacheCleanListener {
        void onCleanStarted();

        void onCleanFinished();

        void onCleanFailed();
    }

    /**
     * Told about a scan started with startScan(ScanListener). onProgress comes, on the scan thread,
     * each time the walk enters a folder (getCurrentScanPath() names it), with the share of the
     * storage roots' top-level entries done, 0 to 100. onUpdate comes once when the scan ends,
     * finished or stopped, and again after each app cache that cleanJunk clears.
     */
    public interface ScanListener {
        void onProgress(int percent);

        void onUpdate();
    }

    /**
     * These constants index both junkFiles and junkSizes; the constructor makes one file list per
     * junkSizes slot, so a new kind needs junkSizes enlarged as well.
     */
    public static final int JUNK_APK = 0;
    public static final int JUNK_LOG = 1;
    public static final int JUNK_TEMP = 2;

    private static final String TAG = "CacheCleanUtils";
    /**
     * Folders more than this many levels below a storage root are not walked.
     */
    private static final int MAX_DEPTH = 10;

    /**
     * Only the application context is kept, so holding this object does not keep an Activity
     * alive.
     */
    final Context context;
    /**
     * Package-private so CacheStatsObserver can add entries to it and to cacheSize; every write
     * must hold this list's lock.
     */
    final List<AppCacheInfo> cacheInfos = new ArrayList<AppCacheInfo>();
    final List<String> scanPaths = new ArrayList<String>();
    long cacheSize;
    long totalJunkSize;
    /**
     * Volatile because startScan sets it on the caller's thread and the scan thread reads it.
     */
    volatile ScanListener scanListener;
    volatile Thread scanThread;
    long scanStartTime;

    private volatile CacheCleanListener cleanListener;
    /**
     * Written by stopScan from any thread and polled by the package loop and at every file of the
     * walk.
     */
    private volatile boolean stopped = false;
    /**
     * Set to true when the walk ends, whether it finished or failed; setListener reads it so that
     * a listener added late still hears about a scan that has already ended.
     */
    private volatile boolean finished = false;
    /**
     * Holds a package name during the size phase and a folder path during the walk.
     */
    private volatile String currentScanPath = "";
    private final List<List<File>> junkFiles = new ArrayList<List<File>>();
    private final long[] junkSizes = new long[3];
    /**
     * Both counters are touched only by the scan thread inside scan and scanFile, and they supply
     * the progress percentage.
     */
    private int topEntryCount;
    private int topEntriesDone;
    /**
     * A cached reflective handle. It is cleared after the first failed lookup or call, so the
     * remaining packages go straight to StorageStatsManager without failing again.
     */
    private Method packageSizeMethod;

    public CacheCleanUtils(Context context) {
        this.context = context.getApplicationContext();
        // One list per junkSizes slot, so junkFiles.get(type) is valid for types 0 to 2.
        for (int i = 0; i < junkSizes.length; i++) {
            junkFiles.add(new ArrayList<File>());
        }
    }

    /**
     * Forgets the results of an earlier scan.
     */
    public void prepareScan() {
        // Cleared under the lock because the observer may still be adding entries from another
        // thread.
        synchronized (cacheInfos) {
            cacheInfos.clear();
            scanPaths.clear();
            for (int i = 0; i < junkSizes.length; i++) {
                junkFiles.get(i).clear();
                junkSizes[i] = 0;
            }
            cacheSize = 0;
            totalJunkSize = 0;
        }
        // Without the reset to false, the next walk would stop at its first file, and setListener
        // would report an old scan as finished.
        currentScanPath = "";
        stopped = false;
        finished = false;
    }

    public void startScan() {
        startScan(null);
    }

    public void startScan(ScanListener listener) {
        // The listener is stored before the thread starts, so the new thread sees it from its
        // first report; startScan does not reset earlier results.
        scanListener = listener;
        new CacheScanThread(this, context.getPackageName()).start();
    }

    /**
     * The walk ends at the next file it looks at; what was found so far is kept.
     */
    public void stopScan() {
        stopped = true;
    }

    public void setListener(CacheCleanListener listener) {
        cleanListener = listener;
        // RemindView sets its listener just after starting the scan; a scan that has already
        // ended tells it at once.
        if (finished && listener != null) {
            listener.onCleanFinished();
        }
    }

    /**
     * Asks the package manager for the size of every installed app; CacheStatsObserver counts the
     * caches. getPackageSizeInfo is hidden, so it is called by reflection; from Android 8 it
     * throws, and StorageStatsManager answers instead, for the packages it may report on.
     */
    void scanAppCaches() {
        PackageManager pm = context.getPackageManager();
        CacheStatsObserver observer = new CacheStatsObserver(this);
        try {
            // The method is looked up once per scan rather than once per package.
            packageSizeMethod = PackageManager.class.getMethod("getPackageSizeInfo", String.class,
                    IPackageStatsObserver.class);
        } catch (Exception e) {
            packageSizeMethod = null;
        }
        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
        for (ApplicationInfo app : apps) {
            // A stop ends the package loop here, and scan checks the same flag, so the walk ends
            // as well.
            if (stopped)
                return;
            currentScanPath = app.packageName;
            ScanListener listener = scanListener;
            if (listener != null)
                listener.onProgress(0);
            queryPackageSize(pm, app.packageName, observer);
        }
    }

    private void queryPackageSize(PackageManager pm, String packageName, CacheStatsObserver observer) {
        if (packageSizeMethod != null) {
            try {
                packageSizeMethod.invoke(pm, packageName, observer);
                // On success the observer gets the result through its callback, so the
                // StorageStatsManager path below is skipped.
                return;
            } catch (Exception e) {
                Log.w(TAG, "getPackageSizeInfo unavailable: " + e);
                // Cleared so the remaining packages do not retry a call that has already failed.
                packageSizeMethod = null;
            }
        }
        // Below Android 8, once the reflective call is gone, the package is skipped without any
        // size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                StorageStatsManager statsManager = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
                StorageStats stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName,
                        Process.myUserHandle());
                // The StorageStats answer is wrapped in a PackageStats so both sources reach the
                // same observer method; only cacheSize is filled in, and the call runs
                // synchronously on the scan thread.
                PackageStats pStats = new PackageStats(packageName);
                pStats.cacheSize = stats.getCacheBytes();
                observer.onGetStatsCompleted(pStats, true);
            } catch (Exception e) {
                // Other apps' sizes need the usage access the user may not have granted.
                Log.w(TAG, "no size for " + packageName + ": " + e);
            }
        }
    }

    /**
     * The mounted external storage and every secondary volume, each once.
     */
    List<String> findStoragePaths() {
        List<String> paths = new ArrayList<String>();
        // Primary external storage is used only when it is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            addStoragePath(paths, Environment.getExternalStorageDirectory());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Each volume's app folder is <volume>/Android/data/<package>/files.
            File[] dirs = context.getExternalFilesDirs(null);
            if (dirs != null) {
                for (File dir : dirs) {
                    if (dir == null)
                        continue;
                    String path = dir.getAbsolutePath();
                    int index = path.indexOf("/Android/data/");
                    // For example, "/storage/emulated/0/Android/data/p/files" gives the root
                    // "/storage/emulated/0". An index of 0 or -1 would leave no usable prefix, so
                    // such a path is ignored.
                    if (index > 0)
                        addStoragePath(paths, new File(path.substring(0, index)));
                }
            }
        }
        return paths;
    }

    private void addStoragePath(List<String> paths, File root) {
        // Missing, non-folder or unreadable roots are left out, so the walk never starts at a root
        // it cannot list.
        if (root == null || !root.isDirectory() || !root.canRead())
            return;
        String path;
        try {
            // The canonical path makes one volume reached through different linked paths compare
            // equal. If resolving it throws, the absolute path is used instead.
            path = root.getCanonicalPath();
        } catch (Exception e) {
            path = root.getAbsolutePath();
        }
        // Roots are compared as strings, so the primary volume, which both sources usually report,
        // is added only once.
        if (!paths.contains(path))
            paths.add(path);
    }

    /**
     * Walks scanPaths from the given depth, leaving out the folders named after packageName (this
     * app's own Android/data folders). Runs once per scan, at depth 0, on the scan thread.
     */
    void scan(String packageName, int depth) {
        // The volatile field is read once into a local, so the null check and the call use the
        // same listener.
        CacheCleanListener listener = cleanListener;
        if (listener != null)
            listener.onCleanStarted();
        try {
            // Top-level entries of every root are gathered first, so the percentage has a fixed
            // denominator for the whole walk.
            List<File> topEntries = new ArrayList<File>();
            for (String path : scanPaths) {
                File[] files = new File(path).listFiles();
                if (files != null)
                    Collections.addAll(topEntries, files);
            }
            topEntryCount = topEntries.size();
            topEntriesDone = 0;
            for (File entry : topEntries) {
                if (stopped)
                    break;
                // Top entries sit at depth 1. Folders deeper than MAX_DEPTH are skipped, so a
                // folder at depth 11 is not entered, although the files inside a depth-10 folder
                // are still sorted.
                scanFile(entry, packageName, depth + 1);
                // Counted only after the entry has been fully walked, so the percentage reports
                // completed top entries; 3 of 8 done gives 3*100/8 = 37.
                topEntriesDone++;
            }
            Log.d(TAG, "scan took " + (SystemClock.currentThreadTimeMillis() - scanStartTime) + " ms of CPU, "
                    + totalJunkSize + " bytes of junk");
        } catch (Exception e) {
            Log.e(TAG, "scan failed", e);
            // finished is set before the listener is called, so a listener attached from now on is
            // told at once.
            finished = true;
            // Read again because a listener may have been set while the walk was running.
            listener = cleanListener;
            if (listener != null)
                listener.onCleanFailed();
            return;
        }
        finished = true;
        listener = cleanListener;
        if (listener != null)
            listener.onCleanFinished();
    }

    private void scanFile(File file, String packageName, int depth) {
        if (stopped)
            return;
        if (file.isDirectory()) {
            // Any folder whose name equals packageName is skipped, at any depth, along with
            // everything under it.
            if (depth > MAX_DEPTH || file.getName().equals(packageName))
                return;
            // Only folders update the path and the progress; plain files do neither.
            currentScanPath = file.getAbsolutePath();
            ScanListener listener = scanListener;
            if (listener != null)
                listener.onProgress(topEntryCount == 0 ? 100 : topEntriesDone * 100 / topEntryCount);
            File[] children = file.listFiles();
            // listFiles gives null for a folder that cannot be listed, which is then skipped.
            if (children == null)
                return;
            for (File child : children) {
                scanFile(child, packageName, depth + 1);
            }
            return;
        }
        // Locale.US lower-casing makes ".APK" match on any device locale, including ones with
        // special case rules for the letter I.
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".apk")) {
            addJunkFile(JUNK_APK, file);
        } else if (name.endsWith(".log")) {
            addJunkFile(JUNK_LOG, file);
        } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
            addJunkFile(JUNK_TEMP, file);
        }
    }

    private void addJunkFile(int type, File file) {
        // The length is read outside the lock, so file I/O does not hold up the observer or the
        // UI.
        long length = file.length();
        synchronized (cacheInfos) {
            junkFiles.get(type).add(file);
            junkSizes[type] += length;
            totalJunkSize += length;
        }
    }

    /**
     * Deletes the files the scan found and clears the app caches it counted, one CacheClearTask
     * per app. The lists and totals keep what the scan found, which the clean animations count
     * down from.
     */
    void cleanJunk() {
        // The loop runs over copies from getJunkFiles, so the lock is not held while deleting. A
        // failed delete is ignored, and the lists and sizes keep every file either way.
        for (int type = 0; type < junkSizes.length; type++) {
            for (File file : getJunkFiles(type)) {
                file.delete();
            }
        }
        for (AppCacheInfo info : getCacheInfos()) {
            // run() is called directly rather than started, so each app's cache is cleared in turn
            // on the caller's thread.
            new CacheClearTask(this, info.getPackageName()).run();
        }
    }

    /**
     * Clears one app's cache. This app's own cache folders are emptied directly; another app's
     * cache is cleared through the hidden deleteApplicationCacheFiles, or, where the system refuses
     * that, by freeStorageAndNotify, which trims every app's cache.
     */
    void clearCache(String packageName) {
        // This app's own cache is emptied file by file; the folders themselves stay.
        if (packageName.equals(context.getPackageName())) {
            deleteContents(context.getCacheDir());
            deleteContents(context.getExternalCacheDir());
            return;
        }
        PackageManager pm = context.getPackageManager();
        try {
            Method deleteMethod = PackageManager.class.getMethod("deleteApplicationCacheFiles", String.class,
                    IPackageDataObserver.class);
            // A null observer means no completion is waited for; any exception from the lookup or
            // the call falls through to the wider free.
            deleteMethod.invoke(pm, packageName, null);
        } catch (Exception e) {
            try {
                Method freeMethod = PackageManager.class.getMethod("freeStorageAndNotify", long.class,
                        IPackageDataObserver.class);
                freeMethod.invoke(pm, Long.MAX_VALUE, null);
            } catch (Exception e2) {
                Log.w(TAG, "cache of " + packageName + " not cleared: " + e2);
            }
        }
    }

    /**
     * Depth-first: a folder's contents are deleted before the folder itself, so the delete call is
     * made on an empty folder. The top folder is kept, and a null folder or one that cannot be
     * listed is ignored.
     */
    private void deleteContents(File dir) {
        if (dir == null)
            return;
        File[] children = dir.listFiles();
        if (children == null)
            return;
        for (File child : children) {
            if (child.isDirectory())
                deleteContents(child);
            child.delete();
        }
    }

    public String getCurrentScanPath() {
        return currentScanPath;
    }

    public long getTotalJunkSize() {
        // Every getter takes the same lock that the writers hold, so a total is never read in the
        // middle of an update.
        synchronized (cacheInfos) {
            return totalJunkSize;
        }
    }

    public long getCacheSize() {
        synchronized (cacheInfos) {
            return cacheSize;
        }
    }

    public List<AppCacheInfo> getCacheInfos() {
        synchronized (cacheInfos) {
            // A copy is returned, so callers can iterate it while the observer keeps adding
            // entries.
            return new ArrayList<AppCacheInfo>(cacheInfos);
        }
    }

    public List<File> getApkFiles() {
        return getJunkFiles(JUNK_APK);
    }

    /**
     * type must be 0 to 2; any other value throws from the list lookup.
     */
    public List<File> getJunkFiles(int type) {
        synchronized (cacheInfos) {
            return new ArrayList<File>(junkFiles.get(type));
        }
    }

    /**
     * Uses the same index range as getJunkFiles; a type outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    public long getJunkFilesSize(int type) {
        synchronized (cacheInfos) {
            return junkSizes[type];
        }
    }
}
