/*
 * Negative button of the rating prompt. The click only dismisses the dialog and records nothing,
 * leaving any show-once state to showOnce.
 */
package com.brinedor.phonecleaner.process;

import android.content.DialogInterface;

/**
 * "Later": closes the prompt; it is not shown again, as showOnce has stored.
 */
class RateDialogNegativeListener implements DialogInterface.OnClickListener {
    final ProcessManagerActivity activity;

    RateDialogNegativeListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
