// Stand-in for the network change watcher.
package com.netease.nrtc.utility.network;

import java.util.HashSet;
import java.util.Set;

public final class NetworkWatcher {
    public interface Listener {
        void onConnectionTypeChanged(int netType);
    }
    private static final NetworkWatcher I = new NetworkWatcher();
    private final Set<Listener> listeners = new HashSet<>();
    public static NetworkWatcher getInstance() { return I; }
    public void addListener(Listener l) { listeners.add(l); }
    public void removeListener(Listener l) { listeners.remove(l); }
}
