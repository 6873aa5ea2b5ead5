package com.netease.nrtc.base;

import android.os.Build;
import unnamed.JsonObject2;

/** Stand-in: the common fields of the engine's reports. */
public final class CommonStats {
    public static void fill(JsonObject2 json) {
        json.putString("os", "android");
        json.putString("model", Build.MODEL);
    }
}
