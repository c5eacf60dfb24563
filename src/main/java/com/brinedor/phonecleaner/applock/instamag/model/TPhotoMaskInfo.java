/*
 * Plain public fields; a slot's inner frame adds to its background frame, so backgroundFrame.left
 * 100 and innerFrame.left 10 put the masked image at canvas x 110.
 */
package com.brinedor.phonecleaner.applock.instamag.model;

import android.graphics.Rect;

import com.brinedor.phonecleaner.applock.instamag.resource.ResourceType;

/**
 * One slot of a composition. backgroundFrame places the slot on the canvas; innerFrame (the masked
 * image) and foregroundFrame (the frame image) are relative to the slot. The image paths are read
 * from where resType says.
 */
public class TPhotoMaskInfo {
    public ResourceType resType;
    public String maskImagePath;
    public String foregroundImagePath;
    public Rect foregroundFrame;
    public Rect backgroundFrame;
    public Rect innerFrame;
    public int backgroundColor;
}
