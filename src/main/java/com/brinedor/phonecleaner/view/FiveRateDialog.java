/*
 * Rating prompt built through its nested Builder. The setters store a value and a listener for
 * each button; show inflates the layout, wires both buttons through DialogButtonListener and
 * displays the dialog. showOnce wraps show with stored preference checks, so the prompt appears at
 * most once. The flag and the use count are read and written through PrefUtils under PrefKeys
 * entries.
 */
package com.brinedor.phonecleaner.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import cm.antivirus.security.clean.master.R;

import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

/**
 * 五星好评对话框: five lit stars asking for a 5-star rating, with a positive and a negative
 * button. Each button hands its listener the dialog and the value it was set with, then closes
 * the dialog.
 */
public class FiveRateDialog extends Dialog {

    public FiveRateDialog(Context context) {
        super(context);
    }

    public static class Builder {

        private final Context context;
        /**
         * Until a setter runs, the value stays 0 and the listener null; set both buttons before
         * show, because DialogButtonListener calls its listener unchecked.
         */
        private int positiveWhich;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeWhich;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * which is handed back to listener.onClick when the button is tapped.
         */
        public Builder setPositiveButton(int which, DialogInterface.OnClickListener listener) {
            this.positiveWhich = which;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(int which, DialogInterface.OnClickListener listener) {
            this.negativeWhich = which;
            this.negativeListener = listener;
            return this;
        }

        public FiveRateDialog show() {
            final FiveRateDialog dialog = new FiveRateDialog(context);
            // The no-title feature has to be requested before setContentView, or the framework
            // throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_five_rate);
            // Selecting the star row also selects its children through ViewGroup's selection
            // dispatch, so drawables that depend on state show their selected look.
            dialog.findViewById(R.id.ll_five_rate_stars).setSelected(true);
            dialog.findViewById(R.id.btn_five_rate_positive).setOnClickListener(
                    new DialogButtonListener(dialog, positiveListener, positiveWhich));
            dialog.findViewById(R.id.btn_five_rate_negative).setOnClickListener(
                    new DialogButtonListener(dialog, negativeListener, negativeWhich));
            // show both builds and displays the dialog; it returns the dialog so the caller can
            // keep or dismiss it.
            dialog.show();
            return dialog;
        }

        /**
         * The rating prompt at the end of a clean. Prompts at most once, and only when the use
         * count exceeds 2. The shown flag is stored even when the activity is finishing or show
         * throws, so the prompt is never retried.
         */
        public void showOnce(Activity activity) {
            if (!PrefUtils.getBoolean(PrefKeys.RATE_DIALOG_SHOWN, false)) {
                // The test is strictly greater than 2: a count of 2 gives no prompt, 3 does.
                if (PrefUtils.getInt(PrefKeys.USE_COUNT, 0) > 2) {
                    try {
                        // A finishing activity is skipped, so no dialog window is attached to a
                        // screen that is going away.
                        if (!activity.isFinishing()) {
                            show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PrefUtils.putBoolean(PrefKeys.RATE_DIALOG_SHOWN, true);

                    try {
                        // The event is logged whenever the flag is set, even if the dialog did not
                        // appear; a failure while logging is printed and ignored.
                        AdStatistics.logEvent("RateClick_点击评分");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
