// Stand-in for the device's network type.
package com.netease.nrtc.utility.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

public final class NetworkUtils {
    public static int getNetworkType(Context c) {
        if (c == null) return 0;
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo i = cm == null ? null : cm.getActiveNetworkInfo();
        return i == null || !i.isConnected() ? 0 : i.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }
    public static String getSimOperator(Context c) {
        TelephonyManager t = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
        return t == null || t.getSimOperator() == null ? "" : t.getSimOperator();
    }
}
