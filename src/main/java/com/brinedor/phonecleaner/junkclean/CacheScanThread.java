/*
 * Background thread that runs one whole junk scan on a shared CacheCleanUtils. It stores itself
 * and a start time in that object, gathers app caches, appends storage paths to scanPaths, then
 * calls scan with the package name and 0. Only after all of that does it notify the scan listener.
 */
package com.brinedor.phonecleaner.junkclean;

import android.os.SystemClock;

class CacheScanThread extends Thread {

    final CacheCleanUtils cacheUtils;
    final String packageName;

    CacheScanThread(CacheCleanUtils cacheUtils, String packageName) {
        this.cacheUtils = cacheUtils;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        super.run();
        cacheUtils.scanThread = Thread.currentThread();
        cacheUtils.scanStartTime = SystemClock.currentThreadTimeMillis();
        cacheUtils.scanAppCaches();
        cacheUtils.scanPaths.addAll(cacheUtils.findStoragePaths());
        cacheUtils.scan(packageName, 0);
        if(cacheUtils.scanListener != null)
            cacheUtils.scanListener.onUpdate();
    }
}
