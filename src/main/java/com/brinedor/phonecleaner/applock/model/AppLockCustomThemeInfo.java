/*
 * AppLockThemeManager fills themeId and colorbg (black) here; foreMaskColor keeps its default 0.
 */
package com.brinedor.phonecleaner.applock.model;

/**
 * A photo keypad theme. themeId is the password style id (3 to 6) whose composition builds the keypad.
 */
public class AppLockCustomThemeInfo {
    public int themeId;
    public int colorbg;
    public int foreMaskColor;
}
