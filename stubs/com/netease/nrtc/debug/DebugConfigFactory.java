// Stand-in for the engine's debug hooks.
package com.netease.nrtc.debug;

public final class DebugConfigFactory {
    public static DebugConfig create() { return new DebugConfig(); }
}
