/*
 * Plain data holder: every field is public with no checks, and photoMaskInfoArray is null until
 * whoever builds the composition sets it.
 */
package com.brinedor.phonecleaner.applock.instamag.model;

import java.util.ArrayList;

/**
 * A photo composition: a width x height canvas in design units with one mask entry per slot.
 */
public class TPhotoComposeInfo {
    public int resId;
    public int backgroundColor;
    public int imageCount;
    public int width;
    public int height;
    public ArrayList<TPhotoMaskInfo> photoMaskInfoArray;
}
