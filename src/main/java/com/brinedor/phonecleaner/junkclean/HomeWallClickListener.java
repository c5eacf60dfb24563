/*
 * Forwards a tap on whatever view it is set on to the activity's openWallpaperOrStore, which
 * decides what actually opens.
 */
package com.brinedor.phonecleaner.junkclean;

import android.view.View;

/**
 * A tap on the default ad opens the wallpaper app or its store page.
 */
class HomeWallClickListener implements View.OnClickListener {

    final JunkCleanActivity activity;

    HomeWallClickListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWallpaperOrStore();
    }
}
