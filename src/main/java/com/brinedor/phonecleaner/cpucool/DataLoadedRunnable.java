package com.brinedor.phonecleaner.cpucool;

import android.os.Message;

/**
 * Runs on the UI thread after process names load and sends message code 1 to the activity's
 * handler only when the list is non-null.
 */
class DataLoadedRunnable implements Runnable {
    final CpuCoolDataThread owner;

    DataLoadedRunnable(CpuCoolDataThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.processNames != null) {
            Message msg = Message.obtain();
            msg.what = 1;
            owner.activity.uiHandler.sendMessage(msg);
        }
    }
}
