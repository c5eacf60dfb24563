/*
 * Only one constant, so any switch over it handles ASSET alone.
 */
package com.brinedor.phonecleaner.applock.instamag.resource;

/**
 * Where a composition's image paths are read from. ASSET: paths relative to the app's assets.
 */
public enum ResourceType {
    ASSET
}
