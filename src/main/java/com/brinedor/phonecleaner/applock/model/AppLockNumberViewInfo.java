/*
 * Colour settings for the digit keypad; AppLockNumberTotalView.setViewInfo recolours its keys from
 * numberColor.
 */
package com.brinedor.phonecleaner.applock.model;

/**
 * Colours of the digit keypad. 0 keeps the view's default.
 */
public class AppLockNumberViewInfo {
    public int numberColor;
    public int tipTextColor;
}
