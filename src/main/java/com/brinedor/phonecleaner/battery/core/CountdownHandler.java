/*
 * Advances the lock screen's trickle bar once a minute until its countdown reaches 0.
 */
package com.brinedor.phonecleaner.battery.core;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final LockScreenActivity activity;
	CountdownHandler( LockScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case LockScreenActivity.MSG_COUNTDOWN:
			// Progress is drawn before the decrement: countdown 10 draws 0, 9 draws 10, and 0
			// draws 100 and sends no further message.
			activity.progressTrickleBar.setProgress((10 - activity.countdown) * 10);
			if (activity.countdown > 0) {
				activity.handler.sendEmptyMessageDelayed(LockScreenActivity.MSG_COUNTDOWN, 1000 * 60);
				activity.countdown--;
			}
			break;
		default:
			break;
		}
	}
}
