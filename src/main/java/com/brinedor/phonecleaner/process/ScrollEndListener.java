package com.brinedor.phonecleaner.process;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.brinedor.phonecleaner.ad.AdStatistics;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

/**
 * When the page has scrolled to the reminder panel, asks for a rating: once ever, and only after
 * more than two uses, as the junk clean does.
 */
class ScrollEndListener extends AnimatorListenerAdapter {
    final ProcessManagerActivity activity;

    ScrollEndListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (PrefUtils.getBoolean(PrefKeys.RATE_DIALOG_SHOWN, false) || PrefUtils.getInt(PrefKeys.USE_COUNT, 0) <= 2) {
            return;
        }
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
