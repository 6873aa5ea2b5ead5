// Stand-in for the engine's debug config, none here.
package com.netease.nrtc.debug;

public final class DebugConfigLoader {
    public static DebugConfig load() { return new DebugConfig(); }
}
