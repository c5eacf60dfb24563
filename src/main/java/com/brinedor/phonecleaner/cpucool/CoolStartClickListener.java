/*
 * Handles the one-tap cool-down button: it stores the click time in preferences, logs an analytics
 * event, sends message code 2 to the activity's UI handler, then disables the button.
 */
package com.brinedor.phonecleaner.cpucool;

import android.os.Message;
import android.view.View;

import com.flurry.android.FlurryAgent;
import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.utils.PrefUtils;

//一键降温点击
class CoolStartClickListener implements View.OnClickListener {
    final CpuCoolActivity activity;

    CoolStartClickListener(CpuCoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PrefUtils.putLong(PrefKeys.KEY_COOL_CLICK_TIME, System.currentTimeMillis());
        // Analytics errors are caught and printed so they cannot stop the cool-down message below.
        try {
            FlurryAgent.logEvent("CpuCoolActivity_一键降温点击");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = Message.obtain();
        msg.what = 2;
        activity.uiHandler.sendMessage(msg);
        // The button stays disabled after the first tap, so further taps send no more code-2
        // messages.
        activity.coolButton.setEnabled(false);
    }
}
