/*
 * Forwards each finished entry unchanged to GuideSetupPasswordActivity.onPasswordInput; the guide
 * makes a new instance for each input view it shows.
 */
package com.brinedor.phonecleaner.applock.activity;

import com.brinedor.phonecleaner.applock.views.OnPasswordInputListener;

/**
 * Hands each finished entry of the password being set to the guide.
 */
class SetupInputListener implements OnPasswordInputListener {
    final GuideSetupPasswordActivity activity;

    SetupInputListener(GuideSetupPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordInput(String input) {
        activity.onPasswordInput(input);
    }
}
