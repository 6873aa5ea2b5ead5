// Stand-in for the device's audio mode.
package com.netease.nrtc.utility.audio;

public final class AudioManagerHelper {
    public interface Listener { }
    public static class DeviceProfile { public int audioMode; }
    private static final AudioManagerHelper I = new AudioManagerHelper();
    private final DeviceProfile profile = new DeviceProfile();
    public static AudioManagerHelper getInstance() { return I; }
    public void applyMode(boolean highQuality, boolean audioOnly) { profile.audioMode = highQuality ? 1 : 0; }
    public DeviceProfile getDeviceProfile() { return profile; }
}
