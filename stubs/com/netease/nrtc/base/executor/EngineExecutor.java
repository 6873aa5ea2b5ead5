package com.netease.nrtc.base.executor;

import com.netease.nrtc.base.dispatch.Dispatcher;

/** Stand-in: the engine's callback executor (the main thread). */
public final class EngineExecutor {
    public static void execute(Runnable r) { com.netease.nrtc.base.dispatch.Dispatcher.post(r); }
}
