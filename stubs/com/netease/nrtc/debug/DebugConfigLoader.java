package com.netease.nrtc.debug;

/** Stand-in: the engine's debug config, none here. */
public final class DebugConfigLoader {
    public static DebugConfig load() { return new DebugConfig(); }
}
