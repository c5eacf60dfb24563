package com.brinedor.phonecleaner.cpucool;

import android.view.View;

/**
 * Click listener that starts the activity's cooling routine on any click of its view.
 */
class CpuCoolClickListener implements View.OnClickListener {

    final CpuCoolActivity activity;

    CpuCoolClickListener(CpuCoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startCooling();
    }
}
