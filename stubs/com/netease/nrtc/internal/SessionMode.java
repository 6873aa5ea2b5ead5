package com.netease.nrtc.internal;

/** Stand-in: the session mode as the protocol carries it. */
public final class SessionMode {
    public static int encode(int mode) { return mode; }
    public static int decode(int mode) { return mode; }
}
