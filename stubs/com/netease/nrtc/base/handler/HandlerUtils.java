// Stand-in for the engine's handler helpers: run now or post a task on a handler.
package com.netease.nrtc.base.handler;

import android.os.Handler;
import android.os.Looper;

public final class HandlerUtils {
    public static void invoke(Handler h, Runnable r) {
        if (h == null) return;
        if (h.getLooper() == Looper.myLooper()) r.run(); else h.post(r);
    }
    public static void post(Handler h, Runnable r) { if (h != null) h.post(r); }
    public static void removeCallbacks(Handler h, Object token) { if (h != null) h.removeCallbacksAndMessages(token); }
}
