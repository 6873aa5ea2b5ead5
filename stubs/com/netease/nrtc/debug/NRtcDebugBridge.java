package com.netease.nrtc.debug;

/** Stand-in: the engine's debug bridge. */
public class NRtcDebugBridge {
}
