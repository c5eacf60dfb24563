/*
 * Opens the store page for this app's own package name through AppUtils, after checking by package
 * name that the Play Store is installed.
 */
package com.brinedor.phonecleaner.junkclean;

import android.content.DialogInterface;

import com.brinedor.phonecleaner.utils.AppUtils;

/**
 * "Rate 5 stars" opens this app's store page, when the Play Store is there to open it.
 */
class RatePositiveClickListener implements DialogInterface.OnClickListener {

    final JunkCleanActivity activity;

    RatePositiveClickListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When the Play Store package is absent, the tap opens nothing.
        if (AppUtils.isAppInstalled(activity, "com.android.vending")) {
            AppUtils.openAppPage(activity, activity.getPackageName());
        }
    }
}
