// Stand-in for the recorder's audio/video recording callback, called back by the recorder stand-in.
package com.netease.nrtc.rec.callback;

public interface RecordCallback {
    void onAVRecordingStart(long track, String path);
    void onAVRecordingCompletion(long track, String path);
}
