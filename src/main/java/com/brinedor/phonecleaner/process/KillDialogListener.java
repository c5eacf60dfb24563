/*
 * "App details" button of the stop-app dialog, bound to one ProcessInfo. It sends the user to the
 * system settings page for that package.
 */
package com.brinedor.phonecleaner.process;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.brinedor.phonecleaner.model.ProcessInfo;

/**
 * The dialog's "App details": the system page of that app, where it can be force-stopped by hand.
 */
class KillDialogListener implements DialogInterface.OnClickListener {
    final ProcessManagerActivity activity;
    final ProcessInfo info;

    KillDialogListener(ProcessManagerActivity activity, ProcessInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list is re-enabled first because the screen is left right after this and comes back
        // with the dialog gone.
        activity.processListView.setEnabled(true);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings action expects a package: URI naming the app, e.g. package:com.x.app.
        intent.setData(Uri.parse("package:" + info.getPackName()));
        activity.startActivity(intent);
    }
}
