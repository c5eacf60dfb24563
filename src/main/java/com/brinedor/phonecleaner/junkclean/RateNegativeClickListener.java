/*
 * Handles the rating dialog's negative button by dismissing the dialog; no choice is stored and no
 * screen is opened.
 */
package com.brinedor.phonecleaner.junkclean;

import android.content.DialogInterface;

/**
 * "Later" only closes the rating dialog; it is not offered again.
 */
class RateNegativeClickListener implements DialogInterface.OnClickListener {

    final JunkCleanActivity activity;

    RateNegativeClickListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
