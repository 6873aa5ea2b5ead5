package com.netease.nrtc.engine.rawapi;

/** Stand-in: the answer of the room server to setAsMainArea. */
public interface IRtcRoomServerHandler {
    void onResult(int code, String message);
}
