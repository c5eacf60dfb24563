/*
 * Mutable bean filled through setters. Every field starts at null or 0 except checked, and the
 * boost screens read the values back through the getters.
 */
package com.brinedor.phonecleaner.model;

import android.graphics.drawable.Drawable;

/**
 * A running app: its label, icon, package, the memory it holds in bytes and whether it is
 * checked for the boost.
 */
public class ProcessInfo {
    private String appName;
    private String packName;
    private Drawable appIcon;
    private long memSize;
    /**
     * New entries start selected, so every listed process joins the boost until its box is
     * cleared.
     */
    private boolean checked = true;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public long getMemSize() {
        return memSize;
    }

    public void setMemSize(long memSize) {
        this.memSize = memSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
