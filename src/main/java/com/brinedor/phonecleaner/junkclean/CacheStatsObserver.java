/*
 * Binder callback that receives package size statistics and turns each package that has cache into
 * an AppCacheInfo entry on the shared CacheCleanUtils. It runs on a binder thread rather than the
 * main thread. Locking on cacheInfos keeps the list append and the two running totals consistent
 * when several callbacks arrive together. Packages whose query failed or whose cache is empty add
 * nothing.
 */
package com.brinedor.phonecleaner.junkclean;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

class CacheStatsObserver extends IPackageStatsObserver.Stub {

    final CacheCleanUtils cacheUtils;

    CacheStatsObserver(CacheCleanUtils cacheUtils) {
        this.cacheUtils = cacheUtils;
    }

    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
        // The same lock covers the list and both totals, so readers holding it never see an entry
        // without its size counted.
        synchronized (cacheUtils.cacheInfos) {
            if (succeeded && pStats.cacheSize > 0) {
                try {
                    // Label and icon lookups run while the constructor arguments are built. If the
                    // package is gone by now, NameNotFoundException is thrown before add, and the
                    // increments below are skipped too.
                    cacheUtils.cacheInfos.add(new AppCacheInfo(pStats.packageName,
                            cacheUtils.context.getPackageManager()
                                    .getApplicationLabel(
                                            cacheUtils.context.getPackageManager().getApplicationInfo(pStats.packageName,
                                                    PackageManager.GET_META_DATA)).toString(),
                            cacheUtils.context.getPackageManager().getApplicationIcon(pStats.packageName), pStats.cacheSize));
                    // Both totals grow by the same amount; a cacheSize of 4096 adds 4096 to each.
                    cacheUtils.cacheSize += pStats.cacheSize;
                    cacheUtils.totalJunkSize += pStats.cacheSize;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
