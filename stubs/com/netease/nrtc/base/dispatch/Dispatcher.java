// Stand-in for the engine's callback dispatcher (the main thread).
package com.netease.nrtc.base.dispatch;

import android.os.Handler;
import android.os.Looper;

public final class Dispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    public static void post(Runnable r) { MAIN.post(r); }
    public static void postAsync(Handler h, Runnable r) { (h != null ? h : MAIN).post(r); }
}
