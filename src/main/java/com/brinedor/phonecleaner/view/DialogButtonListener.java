/*
 * Shared button handler for the two dialog builders: each button gets its own instance, bound to
 * the dialog, a listener and the integer to report.
 */
package com.brinedor.phonecleaner.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A button of FiveRateDialog or ProcessDialog: hands the listener the dialog and the button's
 * value, then closes the dialog.
 */
class DialogButtonListener implements View.OnClickListener {
    final Dialog dialog;
    final DialogInterface.OnClickListener listener;
    final int which;

    DialogButtonListener(Dialog dialog, DialogInterface.OnClickListener listener, int which) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss and is called without a null check, so it must be set.
        listener.onClick(dialog, which);
        dialog.dismiss();
    }
}
