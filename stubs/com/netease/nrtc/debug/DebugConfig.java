// Stand-in for the engine's debug hooks, none active here.
package com.netease.nrtc.debug;

public class DebugConfig {
    public void apply(Object engine, boolean enable, int a, int b, int c) { }
    public boolean interceptAudio(byte[] data, int a, int b, int c) { return false; }
    public boolean interceptPacket(int type) { return false; }
    public void reset() { }
}
