package com.brinedor.phonecleaner.cpucool;

import android.util.Log;

/**
 * Background thread that fills the activity's processNames list from ProcessManager or
 * ActivityManager, chosen by a static flag, and logs how long that took.
 */
class CpuCoolDataThread extends Thread {
    final CpuCoolActivity activity;

    CpuCoolDataThread(CpuCoolActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        long start = System.currentTimeMillis();
        if (CpuCoolActivity.useProcessManager) {
            activity.processNames = RunningProcessUtils.getProcessManagerNames(activity);
        } else {
            activity.processNames = RunningProcessUtils.getActivityManagerProcessNames(activity);
        }

        Log.i("CpuCoolActivity", "initdata use time:" + (System.currentTimeMillis() - start));
        // Control returns to the main thread, where DataLoadedRunnable checks the list before
        // notifying the handler.
        activity.runOnUiThread(new DataLoadedRunnable(this));
    }
}
