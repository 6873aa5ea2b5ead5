// Stand-in for the answer of the room server to setAsMainArea.
package com.netease.nrtc.engine.rawapi;

public interface IRtcRoomServerHandler {
    void onResult(int code, String message);
}
