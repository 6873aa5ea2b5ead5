// Stand-in for the server addresses the app hands to the engine.
package com.netease.nrtc.engine.rawapi;

public class RtcServerAddresses {
    public String roomServer;
    public String statisticsServer;
    public String functionServer;
    public String compatServer;
    @Override
    public String toString() { return "room=" + roomServer + " statistics=" + statisticsServer + " function=" + functionServer + " compat=" + compatServer; }
}
