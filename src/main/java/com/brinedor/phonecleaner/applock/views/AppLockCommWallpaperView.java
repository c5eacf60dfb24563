/*
 * Stacks the lock screen background in three layers. The FrameLayout's own background holds a
 * colour or the default drawable, a full-size image view holds the wallpaper, and a full-size
 * plain view on top tints everything under it with its colour.
 */
package com.brinedor.phonecleaner.applock.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cm.antivirus.security.clean.master.R;

/**
 * The lock screen's background: a colour, a wallpaper image over it and a colour mask in front.
 */
public class AppLockCommWallpaperView extends FrameLayout {
    private final ImageView wallpaperView;
    private final View foreMaskView;

    public AppLockCommWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wallpaperView = new ImageView(context);
        // CENTER_CROP fills the whole view and cuts off the image's overflowing edges instead of
        // leaving empty bands.
        wallpaperView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(wallpaperView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        foreMaskView = new View(context);
        // Added after the wallpaper, so it draws on top: a translucent colour dims the wallpaper
        // and an opaque one hides it.
        addView(foreMaskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ImageView getWallpaperView() {
        return wallpaperView;
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }

    /**
     * Replaces any colour set by setBgColor, since both methods set the same background.
     */
    public void setDefaultBackground() {
        setBackgroundResource(R.drawable.applock_default_bg);
    }

    public void setForeMaskColor(int color) {
        foreMaskView.setBackgroundColor(color);
    }

    public void setWallpaper(Drawable drawable) {
        wallpaperView.setImageDrawable(drawable);
    }
}
