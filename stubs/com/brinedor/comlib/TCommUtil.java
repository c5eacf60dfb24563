/*
 * Stand-in for the maker's common library (not published): the one helper this app calls, asking
 * ConnectivityManager for real.
 */
package com.brinedor.comlib;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class TCommUtil {
    public static boolean checkNetWorkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
