/*
 * Click handler that opens the photo-cleaning screen through RemindView.openActivity, which also
 * applies the shared scale-in transition.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.CleanPhotoActivity;

class CleanPhotoClickListener implements View.OnClickListener {
    final RemindView view;

    CleanPhotoClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(CleanPhotoActivity.class);
    }
}
