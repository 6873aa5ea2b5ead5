package com.netease.nrtc.base;

import android.os.Handler;

/** Stand-in: the engine's handler helpers. */
public final class HandlerUtils {
    public static void quit(Handler h) { if (h != null) h.getLooper().quitSafely(); }
}
