/*
 * Worker thread that shares cpuTemperature with RemindView, writing each step before posting code
 * 3 so the handler finds the new value. It moves down as well as up.
 */
package com.brinedor.phonecleaner.remind;

import android.os.Message;

/**
 * Worker thread. Moves cpuTemperature to the target in steps of cpuTempDelta, posting code 3 after
 * each step so the card counts, e.g. 0 to 35.7 shows 4, 8, ... 32, 35.7.
 */
class CpuTempThread extends Thread {
    final RemindView view;
    final float targetTemp;

    CpuTempThread(RemindView remindView, float targetTemp) {
        view = remindView;
        this.targetTemp = targetTemp;
    }

    @Override
    public void run() {
        // It starts from the value the card already shows, so a new reading moves on from the last
        // one rather than from zero.
        float temp = view.cpuTemperature;
        while (temp != targetTemp) {
            // The last step snaps exactly to the target, which is what lets the float inequality
            // end the loop. With a delta of 4, 40 goes to 36, then 35.7.
            if (Math.abs(targetTemp - temp) <= view.cpuTempDelta) {
                temp = targetTemp;
            } else if (temp < targetTemp) {
                temp += view.cpuTempDelta;
            } else {
                temp -= view.cpuTempDelta;
            }
            view.cpuTemperature = temp;
            Message message = Message.obtain();
            message.what = RemindView.cpuWhat;
            view.uiHandler.sendMessage(message);
            try {
                // The 50 ms pause sets the counting pace. An interrupt ends the count wherever it
                // has reached.
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
