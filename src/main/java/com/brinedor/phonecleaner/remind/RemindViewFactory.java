/*
 * Creates a RemindView and, keyed by the caller's source string, hides the one card that would
 * lead back to the screen just left.
 */
package com.brinedor.phonecleaner.remind;

import android.content.Context;

/**
 * Builds the reminder panel for a finished screen and hides the card of the tool just used.
 */
public class RemindViewFactory {

    public static RemindView create(Context context, String from) {
        RemindView remindView = new RemindView(context);
        // The constant comes first in each equals, so a null or unknown from matches nothing and
        // every card stays shown.
        if ("PROCESS_MANAGER".equals(from)) {
            remindView.hideProcessState();
        } else if ("JUNK_CLEAN".equals(from)) {
            remindView.hideJunkState();
        } else if ("BATTERY_SAVER".equals(from)) {
            remindView.hideBatteryState();
        }
        return remindView;
    }
}
