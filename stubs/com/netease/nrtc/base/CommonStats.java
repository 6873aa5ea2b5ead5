// Stand-in for the common fields of the engine's reports.
package com.netease.nrtc.base;

import android.os.Build;
import unnamed.JsonObject2;

public final class CommonStats {
    public static void fill(JsonObject2 json) {
        json.putString("os", "android");
        json.putString("model", Build.MODEL);
    }
}
