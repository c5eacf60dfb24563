/*
 * Immutable record with all four fields final and set once in the constructor; it has no setters,
 * so an instance read from a list copied out of CacheCleanUtils shows the same values as when it
 * was added.
 */
package com.brinedor.phonecleaner.junkclean;

import android.graphics.drawable.Drawable;

/**
 * One app whose cache the package manager reported: package, label, icon and cache size in bytes.
 */
public class AppCacheInfo {

    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private final long cacheSize;

    public AppCacheInfo(String packageName, String appName, Drawable icon, long cacheSize) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.cacheSize = cacheSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getCacheSize() {
        return cacheSize;
    }
}
