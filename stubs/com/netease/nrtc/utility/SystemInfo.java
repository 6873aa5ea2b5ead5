// Stand-in for the device and network facts the engine reads at start.
package com.netease.nrtc.utility;

import android.content.Context;
import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.utility.network.NetworkUtils;

public final class SystemInfo {
    public static void loadDeviceInfo(Context c) { }
    public static void loadNetworkInfo(Context c) { EngineGlobals.networkType = NetworkUtils.getNetworkType(c); }
}
