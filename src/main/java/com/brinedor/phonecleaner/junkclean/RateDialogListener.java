package com.brinedor.phonecleaner.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

/**
 * Shows the rating dialog when the scroll animation reports back.
 */
class RateDialogListener extends AnimatorListenerAdapter {

    final JunkCleanActivity activity;

    RateDialogListener(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Prompts at most once, and only when the use count exceeds 2. The shown flag is stored
        // even when the activity is finishing or show throws, so the prompt is never retried.
        if (!PrefUtils.getBoolean(PrefKeys.RATE_DIALOG_SHOWN, false)) {
            if (PrefUtils.getInt(PrefKeys.USE_COUNT, 0) > 2) {
                try {
                    if (!activity.isFinishing()) {
                        activity.rateDialogBuilder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PrefUtils.putBoolean(PrefKeys.RATE_DIALOG_SHOWN, true);

                try {
                    AdStatistics.logEvent("RateClick_点击评分");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
