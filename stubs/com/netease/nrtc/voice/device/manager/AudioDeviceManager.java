package com.netease.nrtc.voice.device.manager;

import android.content.Context;
import android.media.AudioManager;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Stand-in: the audio device manager (speaker, earpiece, headset) over the platform's AudioManager. */
public class AudioDeviceManager {
    public interface Listener {
        void onRemoteVideoTypes(int confID, int peerID, Set<Integer> videoTypes, boolean audioMute);
    }
    private final AudioManager audioManager;
    private Listener listener;
    private int device = -1;
    private AudioDeviceManager(Context c) { audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE); }
    public static AudioDeviceManager create(Context c) { return new AudioDeviceManager(c); }
    public void configure(int mode, boolean proximity, Listener l) { listener = l; device = mode; }
    public void setMode(int mode) { if (audioManager != null) audioManager.setMode(mode); }
    public void setProximityEnabled(boolean on) { }
    /** Device 0 is the speaker, 1 the earpiece; the selection is reported to the listener. */
    public void selectDevice(int d) {
        device = d;
        if (audioManager != null) audioManager.setSpeakerphoneOn(d == 0);
        if (listener != null) listener.onRemoteVideoTypes(d, 0, new HashSet<>(Arrays.asList(0, 1)), true);
    }
    public void stop() { if (audioManager != null) audioManager.setMode(AudioManager.MODE_NORMAL); }
}
