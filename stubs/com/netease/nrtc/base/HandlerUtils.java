// Stand-in for the engine's handler helpers.
package com.netease.nrtc.base;

import android.os.Handler;

public final class HandlerUtils {
    public static void quit(Handler h) { if (h != null) h.getLooper().quitSafely(); }
}
