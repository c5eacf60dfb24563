/*
 * Forwards any click to GuideSetupPasswordActivity.switchType, which flips the type and rebuilds
 * the input, discarding a half-done first entry.
 */
package com.brinedor.phonecleaner.applock.activity;

import android.view.View;

/**
 * Switches the password being set between a number and a pattern.
 */
class SwitchTypeClickListener implements View.OnClickListener {
    final GuideSetupPasswordActivity activity;

    SwitchTypeClickListener(GuideSetupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchType();
    }
}
