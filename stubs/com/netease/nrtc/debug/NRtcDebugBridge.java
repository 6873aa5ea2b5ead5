// Stand-in for the engine's debug bridge.
package com.netease.nrtc.debug;

public class NRtcDebugBridge {
}
