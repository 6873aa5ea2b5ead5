package com.netease.nrtc.utility.session;

/** Stand-in: the session mode of the call. */
public final class SessionModeMonitor {
    private static final SessionModeMonitor I = new SessionModeMonitor();
    private Object mode;
    public static SessionModeMonitor getInstance() { return I; }
    public void setMode(Object mode) { this.mode = mode; }
}
