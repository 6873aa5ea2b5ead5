// Stand-in for the engine's dispatcher: the engine's own work runs in order on one worker thread, as it does off
// the native core's callbacks; postAsync hands a task to the given handler (the main thread when there is none).
package com.netease.nrtc.base.dispatch;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Dispatcher {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService ENGINE = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "nrtc-engine");
        t.setDaemon(true);
        return t;
    });
    public static void post(Runnable r) { ENGINE.execute(r); }
    public static void postAsync(Handler h, Runnable r) { (h != null ? h : MAIN).post(r); }
}
