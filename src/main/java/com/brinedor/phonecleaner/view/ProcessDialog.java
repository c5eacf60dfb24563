/*
 * Dialog for one process, assembled by its Builder. The setters store a ProcessInfo and three
 * listeners. create inflates the layout, fills in the icon, name and formatted memory from the
 * ProcessInfo, and binds each control to a DialogButtonListener with its button constant. create
 * only builds the dialog; the caller shows what it returns.
 */
package com.brinedor.phonecleaner.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.format.Formatter;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.model.ProcessInfo;

/**
 * 进程详情对话框: one running app's icon, name and memory, with Stop (confirm), Cancel and an
 * "App details" link. Each hands its listener the dialog and BUTTON_POSITIVE, BUTTON_NEGATIVE or
 * BUTTON_NEUTRAL, then closes the dialog.
 */
public class ProcessDialog extends Dialog {

    public ProcessDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        /**
         * Must be set before create, which reads it without a null check.
         */
        private ProcessInfo processInfo;
        private DialogInterface.OnClickListener confirmListener;
        private DialogInterface.OnClickListener cancelListener;
        private DialogInterface.OnClickListener dialogListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setProcessInfo(ProcessInfo processInfo) {
            this.processInfo = processInfo;
            return this;
        }

        /** Stop button. */
        public Builder setConfirmListener(DialogInterface.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        /** Cancel button. */
        public Builder setCancelListener(DialogInterface.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /** "App details" link. */
        public Builder setDialogListener(DialogInterface.OnClickListener dialogListener) {
            this.dialogListener = dialogListener;
            return this;
        }

        public ProcessDialog create() {
            ProcessDialog dialog = new ProcessDialog(context);
            // Requested before setContentView, which the framework requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // After inflating, the memory size in bytes is passed through Formatter.formatFileSize
            // and into the process_dialog_memory string, so the dialog shows a readable size with
            // a unit.
            dialog.setContentView(R.layout.dialog_process);
            ((ImageView) dialog.findViewById(R.id.iv_process_dialog_icon))
                    .setImageDrawable(processInfo.getAppIcon());
            ((TextView) dialog.findViewById(R.id.tv_process_dialog_name))
                    .setText(processInfo.getAppName());
            ((TextView) dialog.findViewById(R.id.tv_process_dialog_memory))
                    .setText(context.getString(R.string.process_dialog_memory,
                            Formatter.formatFileSize(context, processInfo.getMemSize())));
            // Stop reports BUTTON_POSITIVE, Cancel BUTTON_NEGATIVE and the details link
            // BUTTON_NEUTRAL, so one shared listener can tell them apart by which; each listener
            // is called unchecked, so all three should be set.
            dialog.findViewById(R.id.btn_process_dialog_stop).setOnClickListener(
                    new DialogButtonListener(dialog, confirmListener, DialogInterface.BUTTON_POSITIVE));
            dialog.findViewById(R.id.btn_process_dialog_cancel).setOnClickListener(
                    new DialogButtonListener(dialog, cancelListener, DialogInterface.BUTTON_NEGATIVE));
            dialog.findViewById(R.id.tv_process_dialog_details).setOnClickListener(
                    new DialogButtonListener(dialog, dialogListener, DialogInterface.BUTTON_NEUTRAL));
            // Unlike FiveRateDialog.Builder.show, this does not display the dialog.
            return dialog;
        }
    }
}
