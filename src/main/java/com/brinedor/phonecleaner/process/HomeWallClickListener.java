/*
 * Click listener for the default wallpaper ad. It holds only the activity and leaves the choice
 * between opening the app and its store page to openWallpaperOrStore.
 */
package com.brinedor.phonecleaner.process;

import android.view.View;

/**
 * A tap on the default wall ad opens the wallpaper app or its store page.
 */
class HomeWallClickListener implements View.OnClickListener {
    final ProcessManagerActivity activity;

    HomeWallClickListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openWallpaperOrStore();
    }
}
