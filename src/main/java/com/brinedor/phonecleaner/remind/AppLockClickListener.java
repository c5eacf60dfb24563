/*
 * Click handler for the app-lock row that reads the stored password flag and, through
 * RemindView.openActivity, opens either the locked-apps screen or the password setup guide.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.applock.activity.AppLockedActivity;
import com.brinedor.phonecleaner.applock.activity.GuideSetupPasswordActivity;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

class AppLockClickListener implements View.OnClickListener {
    final RemindView view;

    AppLockClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        // The flag defaults to false, so a missing preference leads to the setup guide.
        if (PrefUtils.getBoolean(PrefKeys.PASSWORD_SET, false)) {
            view.openActivity(AppLockedActivity.class);
        } else {
            view.openActivity(GuideSetupPasswordActivity.class);
        }
    }
}
