// Stand-in for the engine's device compatibility settings.
package com.netease.nrtc.compat;

import android.content.Context;

public final class Compat {
    public static void init(Context c, String server) { }
    public static void setMode(boolean mode, int isp) { }
    public static void setAudioDevice(int device) { }
}
