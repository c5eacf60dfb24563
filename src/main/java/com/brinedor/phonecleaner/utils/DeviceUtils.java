/*
 * Ad gating comes down to one network check in TCommUtil; no setting or other state is consulted.
 */
package com.brinedor.phonecleaner.utils;

import android.content.Context;

import com.brinedor.comlib.TCommUtil;

public class DeviceUtils {
    /** Ads are asked for only while the device has a network connection. */
    public static boolean isAdEnabled(Context context) {
        return TCommUtil.checkNetWorkConnection(context);
    }
}
