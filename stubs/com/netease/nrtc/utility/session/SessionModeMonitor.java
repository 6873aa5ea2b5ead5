// Stand-in for the session mode of the call.
package com.netease.nrtc.utility.session;

public final class SessionModeMonitor {
    private static final SessionModeMonitor I = new SessionModeMonitor();
    private Object mode;
    public static SessionModeMonitor getInstance() { return I; }
    public void setMode(Object mode) { this.mode = mode; }
}
