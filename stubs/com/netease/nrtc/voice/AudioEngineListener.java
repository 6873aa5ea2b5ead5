// Stand-in for the audio engine's event callbacks, which the engine implements.
package com.netease.nrtc.voice;

import com.netease.nrtc.sdk.audio.AudioFrame;

public interface AudioEngineListener {
    void onAudioDeviceEvent(int code, String msg);
    boolean onAudioFrame(AudioFrame audioFrame);
    void onReportSpeaker(int speakerNumber, long[] speakerUidArrary, int[] speakerVolumeArray, int channels);
    void onAudioMixingEvent(int event);
    void onAudioMixingProgress(AudioMixing mixing);
    void onAudioEffectPreload(int effectId, int timeMs);
    void onAudioEffectPlayEvent(int effectId, int event);
}
