/*
 * Estimates a CPU temperature off the UI thread and stores it on the activity. It samples CPU
 * times one second apart and adds a load-based offset to the given battery temperature. A stored
 * reading younger than 90 seconds replaces the fresh value. The result is posted on EventBus, and
 * the activity's handler then gets message code 1.
 */
package com.brinedor.phonecleaner.cpucool;

import android.os.Message;

import com.brinedor.phonecleaner.config.PrefKeys;
import com.brinedor.phonecleaner.model.MessageEventBus;
import com.brinedor.phonecleaner.utils.AppUtils;
import com.brinedor.phonecleaner.utils.PrefUtils;

import org.greenrobot.eventbus.EventBus;

//cpu当前温度
class CpuUsageThread extends Thread {
    final CpuCoolActivity activity;
    final float batteryTemp;

    CpuUsageThread(CpuCoolActivity activity, float batteryTemp) {
        super();
        this.activity = activity;
        this.batteryTemp = batteryTemp;
    }

    @Override
    public void run() {
        super.run();
        int cpuUtilization;
        // Sample until the measured usage lies in [0, 100]; an idle CPU or unreadable stats give
        // the low-load value
        do {
            try {
                long[] startTimes = AppUtils.readCpuTimes();
                Thread.sleep(1000L);
                long[] endTimes = AppUtils.readCpuTimes();
                // Zero, the low-load value, when either read returns null or an empty array.
                cpuUtilization = 0;
                if (startTimes != null && startTimes.length > 0) {
                    if (endTimes != null && endTimes.length > 0) {
                        // Index 1 is used as total time and index 0 as idle time; e.g. total up
                        // 200 and idle up 150 gives 100*(200-150)/200 = 25.
                        cpuUtilization = (int) (100L * ((endTimes[1] - startTimes[1]) - (endTimes[0] - startTimes[0])) / ((endTimes[1] - startTimes[1])));
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                cpuUtilization = 0;
            }
        } while (cpuUtilization < 0 || cpuUtilization > 100);
        // At or below 40% the activity's previous usageOffset is kept; e.g. 65% gives 65/5 = 13 by
        // integer division.
        if (cpuUtilization > 40) {
            activity.usageOffset = cpuUtilization / 5;
        }
        float rawTemp = activity.usageOffset + batteryTemp;

        // Truncates to two decimals: 37.456 becomes 3745/100 = 37.45.
        activity.cpuTemp = (int) (rawTemp * 100) / 100.0f;
        activity.computing = false;

        long time = System.currentTimeMillis();
        long lastTempTime = PrefUtils.getLong(PrefKeys.KEY_TEMP_TIME, 0L);
        // Seconds since the stored reading; with no stored time the span is counted from zero, so
        // a first run stores its value.
        long timeSpan = (time - lastTempTime) / 1000L;
        if (timeSpan > 90L) {
            PrefUtils.putInt(PrefKeys.KEY_TEMP_RESET, 0);
            PrefUtils.putString(PrefKeys.KEY_CPU_TEMP, activity.cpuTemp + "");
            PrefUtils.putLong(PrefKeys.KEY_TEMP_TIME, System.currentTimeMillis());
        } else {
            // Inside the 90-second window the saved text wins over the fresh reading, falling back
            // to 40.0 when nothing was saved.
            String storedTemp = PrefUtils.getString(PrefKeys.KEY_CPU_TEMP, "40.0");
            activity.cpuTemp = Float.parseFloat(storedTemp);
        }


        MessageEventBus messageEventBus = new MessageEventBus();
        messageEventBus.receiveName = "cpu_cool_temp";
        messageEventBus.type = messageEventBus.cputempscanover;
        // The EventBus event carries the final value, so it may be the cached reading rather than
        // this sample.
        messageEventBus.scanovercputemp = activity.cpuTemp;

        EventBus.getDefault().post(messageEventBus);
        Message msg = Message.obtain();
        msg.what = 1;
        activity.uiHandler.sendMessage(msg);
    }
}
