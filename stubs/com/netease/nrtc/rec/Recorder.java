// Stand-in for the local recorder of the native core, which is not here: recording is refused.
package com.netease.nrtc.rec;

import com.netease.nrtc.rec.callback.RecordCallback;
import com.netease.nrtc.rec.callback.RecordStateCallback;

public class Recorder {
    private RecordCallback avCallback;
    private RecordStateCallback audioCallback;
    private int audioFormat;
    public boolean init(RecordCallback av, RecordStateCallback audio, String dir) { avCallback = av; audioCallback = audio; return true; }
    public void setAudioFormat(int f) { audioFormat = f; }
    public boolean startAVRecording(long uid) { return false; }
    public boolean stopAVRecording(long uid) { return false; }
    public boolean startAudioRecording() { return false; }
    public boolean stopAudioRecording() { return false; }
    public void stopAll() { }
    public void stop() { }
}
