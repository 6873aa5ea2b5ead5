// Stand-in for the app state watcher (foreground, screen).
package com.netease.nrtc.utility.state;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StateMonitor {
    private static final StateMonitor I = new StateMonitor();
    private final Map<Object, Boolean> registered = new ConcurrentHashMap<>();
    public static StateMonitor getInstance() { return I; }
    public void register(Object l, boolean on) { if (on) registered.put(l, true); else registered.remove(l); }
    public void start(Context c) { }
    public void stop() { }
}
