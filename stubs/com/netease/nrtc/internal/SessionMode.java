// Stand-in for the session mode as the protocol carries it.
package com.netease.nrtc.internal;

public final class SessionMode {
    public static int encode(int mode) { return mode; }
    public static int decode(int mode) { return mode; }
}
