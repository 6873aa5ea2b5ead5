// Stand-in for the recorder's audio recording callback.
package com.netease.nrtc.rec.callback;

public interface RecordStateCallback {
    void onAudioRecordingStart(String path);
    void onAudioRecordingCompletion(String path);
    void onLowStorageSpaceWarning(long track);
}
