// Stand-in for the device's network type and carrier, by name.
package com.netease.nrtc.utility.network;

import android.content.Context;

public final class NetworkUtil {
    public static int getNetworkType(Context c) { return NetworkUtils.getNetworkType(c); }
    public static String getNetworkTypeName(int type) { return type == 1 ? "WIFI" : type == 2 ? "MOBILE" : "NONE"; }
    public static String getOperatorName(Context c) { return NetworkUtils.getSimOperator(c); }
}
