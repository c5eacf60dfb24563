/*
 * Click handler that opens the software manager screen through RemindView.openActivity, which
 * applies the shared transition.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.Software.SoftManagerActivity;

class SoftManagerClickListener implements View.OnClickListener {
    final RemindView view;

    SoftManagerClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(SoftManagerActivity.class);
    }
}
