/*
 * Runs the activity's refresh and cooling steps on the main thread, whichever thread sends the
 * message, because it is bound to the main looper; unknown message codes are ignored.
 */
package com.brinedor.phonecleaner.cpucool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1: a worker has finished (temperature or process list), the screen is refreshed.
 * Message 2: the cool button was tapped, cooling starts.
 */
class CpuCoolHandler extends Handler {
    final CpuCoolActivity activity;

    CpuCoolHandler(CpuCoolActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshData();
                break;
            case 2:
                activity.startCooling();
                break;
        }
    }
}
