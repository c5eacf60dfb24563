/*
 * Drives a repeating tick from a java.util.Timer thread to a Handler, so the work for each tick
 * runs on the handler's thread rather than on the timer's.
 */
package com.brinedor.phonecleaner.applock.timer;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends message 999 to the handler every 30 s, the first time 30 s after scheduling.
 */
public class TimerHelper {
    public static final int MSG_TIMER = 999;
    static final long PERIOD = 30 * 1000L;

    /**
     * The caller owns the Timer and must cancel it to stop the ticks; scheduling on a Timer that
     * is already cancelled throws IllegalStateException.
     */
    public static void schedule(Timer timer, final Handler handler) {
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(MSG_TIMER);
            }
        }, PERIOD, PERIOD);
    }
}
