// Stand-in for the audio engine of the native core (capture, playout, mixing, effects), which is not here: a plain
// stand-in that keeps the channels, mute and volume state the engine sets; no audio flows.
package com.netease.nrtc.voice;

import android.content.Context;
import com.netease.nrtc.engine.impl.AudioFrameSink;
import com.netease.nrtc.sdk.audio.IPlayAudioCallBack;
import com.netease.nrtc.sdk.audio.IRemoteAudioCallBack;
import com.netease.nrtc.stats.AudioConfigStats;
import com.netease.nrtc.stats.AudioStats;
import com.netease.nrtc.voice.config.VoiceConfig;
import com.netease.nrtc.voice.effect.AudioEffectLoader;
import java.util.HashSet;
import java.util.Set;

public class AudioEngine {
    private final Set<Long> channels = new HashSet<>();
    private final Set<Long> receiving = new HashSet<>();
    private final Set<Long> playing = new HashSet<>();
    private final Set<Long> decoding = new HashSet<>();
    private boolean sending, localMuted, micMuted, muted, externalSource, externalCapture, reportSpeaker, mixing;
    private int captureVolume = 100, playbackVolume = 100, dumpFlag;
    private float mixingSendVolume = 1f, mixingPlaybackVolume = 1f, playCapturedVolume = 1f;
    private VoiceConfig config;
    private AudioEffectLoader effectLoader;
    public AudioEngine(Context c, AudioFrameSink sink, AudioEngineListener listener, String dumpDir) { }
    public int create() { return 0; }
    public boolean init(boolean highQuality) { return true; }
    public void release() { channels.clear(); }
    public void stop() { sending = false; playing.clear(); receiving.clear(); }
    public void applyConfig(VoiceConfig c) { config = c; }
    public boolean isHighQualitySupported() { return true; }
    public int startSend(int mode, VoiceConfig c) { config = c; sending = true; return 0; }
    public int stopSend() { sending = false; return 0; }
    public void createChannel(long uid) { channels.add(uid); }
    public void deleteChannel(long uid) { channels.remove(uid); }
    public void startReceiving(long uid) { receiving.add(uid); }
    public void stopReceiving(long uid) { receiving.remove(uid); }
    public void removeReceiver(long uid) { receiving.remove(uid); }
    public void startPlayout(long uid) { playing.add(uid); }
    public void stopPlayout(long uid) { playing.remove(uid); }
    public void removePlayout(long uid) { playing.remove(uid); }
    public void removeStream(long uid) { channels.remove(uid); }
    public void startAllPlayout() { playing.addAll(channels); }
    public void stopAllPlayout() { playing.clear(); }
    public boolean isRemotePlaying(long uid) { return playing.contains(uid); }
    public boolean setRemoteAudioDecode(long uid, boolean on) { return on ? decoding.add(uid) : decoding.remove(uid); }
    public void setRemoteAudioSink(long uid, Object sink) { }
    public boolean subscribe(long uid, long type) { return true; }
    public int getActiveSpeakers(long[] uids) { return 0; }
    public AudioStats getAudioStats() { return AudioStats.obtain(); }
    public AudioConfigStats getAudioConfigStats() { return AudioConfigStats.obtain(); }
    public void muteLocal(boolean on) { localMuted = on; }
    public boolean isLocalMuted() { return localMuted; }
    public void setMute(boolean on) { muted = on; }
    public int setMicrophoneMute(boolean on) { micMuted = on; return 0; }
    public boolean isMicrophoneMute() { return micMuted; }
    public void setCaptureVolume(int v) { captureVolume = v; }
    public void setPlaybackVolume(int v) { playbackVolume = v; }
    public void setCaptureMode(int v) { }
    public void setPlayoutMode(int v) { }
    public void setDumpFlag(int v) { dumpFlag = v; }
    public void setReportSpeaker(boolean v) { reportSpeaker = v; }
    public boolean isReportSpeaker() { return reportSpeaker; }
    public boolean setExternalSource(boolean v) { externalSource = v; return true; }
    public void setExternalCapture(boolean v) { externalCapture = v; }
    public boolean isExternalCapture() { return externalCapture; }
    public int pushExternalData(byte[] data, int a, int b, int c, int d, boolean e) { return externalSource ? 0 : -1; }
    public void setFrameFilterEnabled(boolean v) { }
    public boolean getAudioFrameFilter() { return false; }
    public void onAudioDeviceChanged(int a, int b) { }
    public void setAgcCompressionGain(int v) { }
    public void setAgcLimiterEnabled(boolean v) { }
    public void setAgcTargetLevel(int v) { }
    public void setFarEndAgcCompressionGain(int v) { }
    public void setFarEndAgcLimiterEnabled(boolean v) { }
    public void setFarEndAgcTargetLevel(int v) { }
    public void setAudioEffectLoader(AudioEffectLoader l) { effectLoader = l; }
    public int playAudioEffect(int id, int loop, boolean send, float volume) { return 0; }
    public int stopAudioEffect(int id) { return 0; }
    public int startAudioMixing(String path, boolean loop, boolean replace, int cycle, float volume) { mixing = true; return 0; }
    public int stopAudioMixing() { mixing = false; return 0; }
    public void pauseAudioMixing() { }
    public void resumeAudioMixing() { }
    public int seekAudioMixing(long ms) { return mixing ? 0 : -1; }
    public int setAudioMixingSendVolume(float v) { mixingSendVolume = v; return 0; }
    public int setAudioMixingPlaybackVolume(float v) { mixingPlaybackVolume = v; return 0; }
    public int setExternalAudioMixingStream(boolean a, boolean b) { return 0; }
    public int pushExternalAudioMixingStream(byte[] data, int a, int b, int c) { return 0; }
    public int startPlayCapturedAudio() { return 0; }
    public int stopPlayCapturedAudio() { return 0; }
    public int setPlayCapturedAudioVolume(float v) { playCapturedVolume = v; return 0; }
    public boolean registerPlayAudioCallBack(IPlayAudioCallBack cb) { return true; }
    public boolean registerRemoteAudioCallBack(long uid, IRemoteAudioCallBack cb) { return true; }
}
