// Stand-in for the device state watcher (battery, storage).
package com.netease.nrtc.utility.device;

import android.content.Context;
import java.util.HashSet;
import java.util.Set;

public final class DeviceMonitor {
    public interface Listener {
        void onVideoProfileChanged(boolean isPreview, boolean isTopProfile, boolean isProfileChanged, int newProfile);
    }
    private static final DeviceMonitor I = new DeviceMonitor();
    private final Set<Object> listeners = new HashSet<>();
    public static DeviceMonitor getInstance() { return I; }
    public void start(Context c) { }
    public void stop() { }
    public void removeListener(Object l) { listeners.remove(l); }
}
