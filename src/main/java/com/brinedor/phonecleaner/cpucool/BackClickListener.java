/*
 * Click listener that hands any click to the activity's back-press handling, so the view acts like
 * the Back key.
 */
package com.brinedor.phonecleaner.cpucool;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CpuCoolActivity activity;

    BackClickListener(CpuCoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
