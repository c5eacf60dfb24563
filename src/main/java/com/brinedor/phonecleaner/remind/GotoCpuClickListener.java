/*
 * Click handler for the CPU card; it holds the RemindView given to it and, on each tap, asks that
 * view to open CpuCoolActivity.
 */
package com.brinedor.phonecleaner.remind;

import android.view.View;

import com.brinedor.phonecleaner.cpucool.CpuCoolActivity;

/**
 * Opens CpuCoolActivity from the CPU card.
 */
class GotoCpuClickListener implements View.OnClickListener {
    final RemindView view;

    GotoCpuClickListener(RemindView remindView) {
        view = remindView;
    }

    @Override
    public void onClick(View v) {
        view.openActivity(CpuCoolActivity.class);
    }
}
