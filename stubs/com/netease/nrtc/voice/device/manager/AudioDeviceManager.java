// Stand-in for the audio device manager (speaker, earpiece, headset) over the platform's AudioManager.
package com.netease.nrtc.voice.device.manager;

import android.content.Context;
import android.media.AudioManager;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class AudioDeviceManager {
    public interface Listener {
        void onRemoteVideoTypes(int confID, int peerID, Set<Integer> videoTypes, boolean audioMute);
    }
    private final AudioManager audioManager;
    private Listener listener;
    private int device = -1, defaultDevice = 2;
    private AudioDeviceManager(Context c) { audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE); }
    public static AudioDeviceManager create(Context c) { return new AudioDeviceManager(c); }
    public void configure(int mode, boolean proximity, Listener l) { listener = l; device = mode; }
    public void setMode(int mode) { if (audioManager != null) audioManager.setMode(mode); }
    public void setProximityEnabled(boolean on) { }
    /** Selects a device (-1: the default one) and reports it to the listener as connected and selected. */
    public void selectDevice(int d) {
        device = d < 0 ? defaultDevice : d;
        if (listener != null) listener.onRemoteVideoTypes(device, 1, new HashSet<>(Arrays.asList(0, 2)), true);
    }
    public void stop() { if (audioManager != null) audioManager.setMode(AudioManager.MODE_NORMAL); }
    /** The device calls go to when nothing else is plugged in: 0 the speaker, 2 the earpiece. */
    public void setDefaultDevice(int d) {
        defaultDevice = d;
        if (audioManager != null) audioManager.setSpeakerphoneOn(d == 0);
    }
    public int getDefaultDevice() { return defaultDevice; }
}
