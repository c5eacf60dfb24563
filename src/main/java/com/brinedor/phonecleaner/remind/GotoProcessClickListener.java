/*
 * Card-wide tap handler for the process card; it passes ProcessManagerActivity to
 * RemindView.openActivity, the same screen ProcessClickListener opens from the boost button.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.process.ProcessManagerActivity;

/**
 * Opens ProcessManagerActivity from the process card.
 */
class GotoProcessClickListener implements View.OnClickListener {
    final RemindView view;

    GotoProcessClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(ProcessManagerActivity.class);
    }
}
