// Stand-in for the device orientation watcher; the host has no sensor, so it reports nothing.
package com.netease.nrtc.utility;

import android.content.Context;
import android.os.Handler;

public abstract class OrientationEventNotifier {
    private boolean started;
    public OrientationEventNotifier(Context c, Handler h) { }
    public abstract void onOrientation(int value);
    public void start() { started = true; }
    public void stop() { started = false; }
}
