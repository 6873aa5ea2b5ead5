package com.netease.nrtc.debug;

/** Stand-in: the engine's debug hooks. */
public final class DebugConfigFactory {
    public static DebugConfig create() { return new DebugConfig(); }
}
