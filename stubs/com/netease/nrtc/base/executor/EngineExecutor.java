// Stand-in for the engine's executor: the dispatcher's worker thread.
package com.netease.nrtc.base.executor;

import com.netease.nrtc.base.dispatch.Dispatcher;

public final class EngineExecutor {
    public static void execute(Runnable r) { com.netease.nrtc.base.dispatch.Dispatcher.post(r); }
}
