/*
 * Click handler for the find-APK card: it keeps the RemindView it was built with and asks that
 * view to open SoftManagerActivity on every tap.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.Software.SoftManagerActivity;

/**
 * Opens SoftManagerActivity from the find-APK card.
 */
class FindApkClickListener implements View.OnClickListener {
    final RemindView view;

    FindApkClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(SoftManagerActivity.class);
    }
}
