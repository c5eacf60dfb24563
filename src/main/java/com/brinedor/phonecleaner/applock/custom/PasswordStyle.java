/*
 * Plain public-field holder; no constructor or check keeps styleId in range.
 */
package com.brinedor.phonecleaner.applock.custom;

/**
 * One selectable password style: its id (3 to 6, the custom keypad themes) and the preview image.
 */
public class PasswordStyle {
    public int styleId;
    public String imagePath;
}
