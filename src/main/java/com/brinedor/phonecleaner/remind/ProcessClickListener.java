/*
 * Button tap handler under the process card; it hands ProcessManagerActivity to the RemindView it
 * was built with, as GotoProcessClickListener does for the whole card.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.process.ProcessManagerActivity;

/**
 * Opens ProcessManagerActivity from the boost button under the process card.
 */
class ProcessClickListener implements View.OnClickListener {
    final RemindView view;

    ProcessClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(ProcessManagerActivity.class);
    }
}
