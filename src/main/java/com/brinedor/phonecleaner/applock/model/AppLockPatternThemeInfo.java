/*
 * A plain holder filled per theme id. AppLockPatternTotalView reads dotColor and lineColor for the
 * grid and tipsColor for the tips line.
 */
package com.brinedor.phonecleaner.applock.model;

/**
 * A pattern theme: the background colours and the colours of the dots, the line and the tips.
 */
public class AppLockPatternThemeInfo {
    public int themeId;
    public int colorbg;
    public int foreMaskColor;
    public int dotColor;
    public int lineColor;
    public int tipsColor;
}
