// Stand-in for the gain control modes.
package com.netease.nrtc.engine.rawapi;

public final class RtcAgcMode {
    public static boolean isSupported(Integer mode) { return mode >= 0 && mode <= 3; }
}
