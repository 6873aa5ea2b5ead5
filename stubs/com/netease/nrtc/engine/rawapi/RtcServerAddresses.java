package com.netease.nrtc.engine.rawapi;

/** Stand-in: the server addresses the app hands to the engine. */
public class RtcServerAddresses {
    public String roomServer;
    public String statisticsServer;
    public String functionServer;
    public String compatServer;
    @Override
    public String toString() { return "room=" + roomServer + " statistics=" + statisticsServer + " function=" + functionServer + " compat=" + compatServer; }
}
