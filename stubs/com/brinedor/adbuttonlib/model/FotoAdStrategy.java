/*
 * Stand-in for the maker's ad strategy loader (an ad library, not published): there is no
 * strategy server, so no ad button config is ever loaded.
 */
package com.brinedor.adbuttonlib.model;

import android.content.Context;

public class FotoAdStrategy {
    private static String madBtnInfo = "";

    public static void loadStrategyOnceOnStartRemoved(Context context) {
    }

    public static String getMadBtnInfo() {
        return madBtnInfo;
    }
}
