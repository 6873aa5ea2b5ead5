package com.netease.nrtc.rec.callback;

/** Stand-in: the recorder's audio recording callback. */
public interface RecordStateCallback {
    void onAudioRecordingStart(String path);
    void onAudioRecordingCompletion(String path);
    void onLowStorageSpaceWarning(long track);
}
