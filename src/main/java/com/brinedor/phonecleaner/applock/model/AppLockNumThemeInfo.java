/*
 * The default theme fills themeId and numberInfo only, leaving both colours at 0.
 */
package com.brinedor.phonecleaner.applock.model;

/**
 * A digit keypad theme. A colour of 0 means the theme gives none.
 */
public class AppLockNumThemeInfo {
    public int themeId;
    public int colorbg;
    public int foreMaskColor;
    public AppLockNumberViewInfo numberInfo;
}
