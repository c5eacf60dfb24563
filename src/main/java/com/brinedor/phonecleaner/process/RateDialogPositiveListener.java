package com.brinedor.phonecleaner.process;

import android.content.DialogInterface;

import com.brinedor.phonecleaner.utils.AppUtils;

/**
 * "Rate 5 stars": opens this app's store page.
 */
class RateDialogPositiveListener implements DialogInterface.OnClickListener {
    final ProcessManagerActivity activity;

    RateDialogPositiveListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            AppUtils.openAppPage(activity, activity.getPackageName());
        } catch (Exception e) {
            // no store app
            e.printStackTrace();
        }
    }
}
