/*
 * AppLockCustomViewStore creates one per theme id and sets composeInfo once, on the first request.
 */
package com.brinedor.phonecleaner.applock.model;

import com.brinedor.phonecleaner.applock.instamag.model.TPhotoComposeInfo;

/**
 * What the photo keypad is built from: the style's composition, one slot per digit.
 */
public class AppLockCustomViewInfo {
    public TPhotoComposeInfo composeInfo;
}
