/*
 * Main-thread end of the reports that JunkScanListener posts: MSG_PROGRESS carries the percentage
 * in arg1, and MSG_UPDATE marks the end of the scan.
 */
package com.brinedor.phonecleaner.junkclean;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cm.antivirus.security.clean.master.R;

/**
 * Shows the scan's reports on the main thread: progress moves the scanned path, the sizes and the
 * wave; the end of the scan turns the screen to its result. Reports that come after the end is
 * shown (the scan thread's own end after Stop, the cache clears of a clean) or after the screen
 * has closed are dropped, so the end is shown once.
 */
class JunkCleanHandler extends Handler {

    static final int MSG_PROGRESS = 1;
    static final int MSG_UPDATE = 2;

    final JunkCleanActivity activity;

    JunkCleanHandler(JunkCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The stop button leaves when onScanFinished has run.
        if (activity.isFinishing()
                || activity.findViewById(R.id.btn_junk_scan_stop).getVisibility() != View.VISIBLE) {
            // A dropped progress report must still clear progressPending, or JunkScanListener
            // would post no further progress.
            activity.progressPending = false;
            return;
        }
        switch (msg.what) {
            case MSG_PROGRESS:
                activity.updateScanProgress();
                // The message is passed through so updateProgress can read the percentage from
                // arg1.
                activity.updateProgress(msg);
                break;
            case MSG_UPDATE:
                activity.onScanFinished();
                break;
        }
    }
}
