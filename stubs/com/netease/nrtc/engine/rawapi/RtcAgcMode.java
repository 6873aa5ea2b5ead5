package com.netease.nrtc.engine.rawapi;

/** Stand-in: the gain control modes. */
public final class RtcAgcMode {
    public static boolean isSupported(Integer mode) { return mode >= 0 && mode <= 3; }
}
