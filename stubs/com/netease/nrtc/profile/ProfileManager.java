// Stand-in for the engine's call profile.
package com.netease.nrtc.profile;

public final class ProfileManager {
    public static class Profile {
        public Object channel, configVersion;
        public boolean loopback, released;
        public void setChannel(Object v) { channel = v; }
        public void setConfigVersion(Object v) { configVersion = v; }
        public void setLoopback(boolean v) { loopback = v; }
        public void setReleased(boolean v) { released = v; }
    }
    private static final ProfileManager I = new ProfileManager();
    private static final Profile PROFILE = new Profile();
    private boolean started, testServer;
    private String videoCaptureName;
    public static ProfileManager getInstance() { return I; }
    public static Profile getProfile() { return PROFILE; }
    public boolean isStarted() { return started; }
    public void start() { started = true; }
    public void stop() { started = false; }
    public void setTestServer(boolean v) { testServer = v; }
    public void setVideoCaptureName(String v) { videoCaptureName = v; }
    public void onNetStats(long uid, int rtt, int videoLostRate) { }
}
