/*
 * Lazily created singleton caching one AppLockCustomViewInfo per theme id.
 */
package com.brinedor.phonecleaner.applock;

import android.util.SparseArray;

import com.brinedor.phonecleaner.applock.custom.PasswordStyleManager;
import com.brinedor.phonecleaner.applock.model.AppLockCustomViewInfo;

/**
 * Holds the photo keypad's view info per theme id, built once from the password style's
 * composition (style ids 3 to 6; PasswordStyleManager falls back to its first layout for others).
 */
public class AppLockCustomViewStore {
    private static AppLockCustomViewStore instance;

    private final SparseArray<AppLockCustomViewInfo> viewInfos = new SparseArray<AppLockCustomViewInfo>();

    public static synchronized AppLockCustomViewStore getInstance() {
        if (instance == null) {
            instance = new AppLockCustomViewStore();
        }
        return instance;
    }

    /**
     * Synchronized so two callers asking for the same id get one shared object; for example
     * getViewInfo(4) builds the info on the first call and returns that very object on every later
     * call, never rebuilding it.
     */
    public synchronized AppLockCustomViewInfo getViewInfo(int themeId) {
        AppLockCustomViewInfo info = viewInfos.get(themeId);
        if (info == null) {
            info = new AppLockCustomViewInfo();
            info.composeInfo = PasswordStyleManager.getInstance().getComposeInfo(themeId);
            viewInfos.put(themeId, info);
        }
        return info;
    }
}
