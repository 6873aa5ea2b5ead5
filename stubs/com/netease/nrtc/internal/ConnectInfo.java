// Stand-in for the codecs and protocol the two sides of a call agreed on.
package com.netease.nrtc.internal;

public class ConnectInfo {
    private int status, audioCodec, videoCodec, videoResolution, localVersion, remoteVersion, sessionMode;
    public void setStatus(int v) { status = v; }
    public int getStatus() { return status; }
    public int getAudioCodec() { return audioCodec; }
    public void setAudioCodec(int v) { audioCodec = v; }
    public int getVideoCodec() { return videoCodec; }
    public void setVideoCodec(int v) { videoCodec = v; }
    public int getVideoResolution() { return videoResolution; }
    public void setVideoResolution(int v) { videoResolution = v; }
    public int getLocalVersion() { return localVersion; }
    public void setLocalVersion(int v) { localVersion = v; }
    public int getRemoteVersion() { return remoteVersion; }
    public void setRemoteVersion(int v) { remoteVersion = v; }
    public int getSessionMode() { return sessionMode; }
    public void setSessionMode(int v) { sessionMode = v; }
    @Override
    public String toString() { return "ConnectInfo{status=" + status + ", audioCodec=" + audioCodec + ", version=" + localVersion + "/" + remoteVersion + "}"; }
}
