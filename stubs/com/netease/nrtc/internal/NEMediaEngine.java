// Stand-in for the native media core, which is not here: a plain stand-in that logs in to the media server's room
// over HTTP (the first turn address of the config), watches who is in the room and calls the engine back as the core
// does (login, connection, people joined and left, logout). No audio or video flows.
package com.netease.nrtc.internal;

import com.netease.nrtc.base.http.HttpClient;
import com.netease.nrtc.stats.AVSyncStat;
import com.netease.nrtc.stats.AudioRxInfo;
import com.netease.nrtc.stats.NetStatInfo;
import com.netease.nrtc.stats.RemoteClientStats;
import com.netease.nrtc.stats.VideoJitterStats;
import com.netease.nrtc.video.engine.VideoResolutions;
import com.netease.nrtc.voice.frame.WrappedNativeAudioFrame;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NEMediaEngine {
    public static volatile boolean logoutFinished;
    public static volatile long logoutTime;
    private static final int PROTOCOL_VERSION = 3;
    private final NEMediaEngineSink sink;
    private final Set<Long> people = new HashSet<>();
    private volatile String room;
    private volatile long channel, userId;
    private volatile boolean active, connected;
    private boolean videoEnabled, audience, loginSucceeded;
    private int netType, traceFilter, audioCodec, frameSize, sampleRate;
    private String liveUrl;
    private long callStartTime;
    private Thread watcher;
    public NEMediaEngine(NEMediaEngineSink sink) { this.sink = sink; }
    public static int getProtocolVersion() { return PROTOCOL_VERSION; }
    public static int maxProtocolVersion() { return PROTOCOL_VERSION; }
    public int init() { return 0; }
    public void release() { stopWatching(); }
    public boolean login(NEMediaEngineConfig config, LoginExtraConfig extra) {
        String turn = String.valueOf(config.get("turnServers"));
        room = turn.split("[#,]")[0];
        channel = ((Number) config.get("channelId")).longValue();
        userId = ((Number) config.get("userId")).longValue();
        if (!room.startsWith("http")) return false;
        logoutFinished = false;
        active = true;
        watcher = new Thread(this::watch, "nrtc-core");
        watcher.start();
        return true;
    }
    public boolean relogin() { return login0(); }
    private boolean login0() { return active; }
    public void logout(long channel, long userId) {
        active = false;
        new Thread(() -> {
            stopWatching();
            post("leave");
            sink.onLogoutFinished();
        }, "nrtc-core-logout").start();
    }
    private void stopWatching() {
        Thread w = watcher;
        watcher = null;
        if (w != null && w != Thread.currentThread()) {
            w.interrupt();
            try { w.join(2000); } catch (InterruptedException ignored) { }
        }
    }
    /** Joins the room, then reports the login and, every 200 ms, the people who came and went. */
    private void watch() {
        JSONObject joined = post("join");
        int code = joined == null ? 101 : joined.optInt("code", 101);
        sink.onLogin(new LoginResInfo(code, joined == null ? "" : joined.optString("tag"), "", "", true));
        if (code != 200) return;
        while (active && !Thread.currentThread().isInterrupted()) {
            JSONObject members = post("members");
            if (members != null) update(members.optJSONArray("members"));
            try { Thread.sleep(200); } catch (InterruptedException e) { return; }
        }
    }
    private void update(JSONArray list) {
        Set<Long> now = new HashSet<>();
        for (int i = 0; list != null && i < list.length(); i++) if (list.optLong(i) != userId) now.add(list.optLong(i));
        for (Long uid : now) {
            if (people.add(uid)) {
                if (!connected) {
                    connected = true;
                    ConnectInfo info = new ConnectInfo();
                    info.setAudioCodec(1);
                    info.setLocalVersion(PROTOCOL_VERSION);
                    info.setRemoteVersion(PROTOCOL_VERSION);
                    sink.onConnected(info);
                }
                sink.onPeopleJoined(uid, new PeopleJoinInfo(PROTOCOL_VERSION, 1, 0));
            }
        }
        for (Long uid : new HashSet<>(people)) {
            if (!now.contains(uid)) {
                people.remove(uid);
                sink.onPeopleLeft(uid, 0);
            }
        }
    }
    private JSONObject post(String what) {
        HttpClient.HttpResponse r = HttpClient.request(room + "/" + what, null,
                ("{\"cid\":" + channel + ",\"uid\":" + userId + "}").getBytes(StandardCharsets.UTF_8), 3000);
        try { return r.code == 200 ? new JSONObject(r.body) : null; } catch (JSONException e) { return null; }
    }
    public void setActive(boolean v) { active = v; }
    public void setLoginSucceeded(boolean v) { loginSucceeded = v; }
    public void setAudience(boolean v) { audience = v; }
    public void setVideoEnabled(boolean v) { videoEnabled = v; }
    public void setNetType(int v) { netType = v; }
    public void setTraceFilter(int v) { traceFilter = v; }
    public void setLiveUrl(String v) { liveUrl = v; }
    public void setAudioCodec(int v) { audioCodec = v; }
    public void setAudioFrameSize(int v) { frameSize = v; }
    public void setAudioSampleRate(int v) { sampleRate = v; }
    public void setCallStartTime(long epoch, long sec) { callStartTime = epoch; }
    public void setMediaConfig(int a, int b, int c, int d, boolean e, int f, int g, int h, boolean i, int j, int k) { }
    public void setEncodeUsageThresholdPercent(int a, int b) { }
    public void setVoiceRxStats(int a, int b, int c) { }
    public void configureQos(int a, int b, int c, int d) { }
    public void notifyRemoteAudio(long uid, int size) { }
    public void stopRemoteStream(long uid) { }
    public int stopVideo() { return 0; }
    public int publishVideo(ArrayList<PublishVideoProfile> profiles) { return 0; }
    public int subscribeVideo(long uid, int type) { return 0; }
    public int subscribeVideo(long uid) { return 0; }
    public int unsubscribeVideo(long uid) { return 0; }
    public int updatePublishVideoProfile(PublishVideoProfile p, int netType) { return 0; }
    public void updateEncodedVideoStats(int bitrate, int type, int frameRate, int skip) { }
    public Object getResolutionProfile(int index) { return VideoResolutions.fromIndex(index); }
    public int getPeerState(long uid) { return 0; }
    public int getSendState() { return 0; }
    public int getRecvState() { return 0; }
    public long getCallDuration() { return 0; }
    public long getTotalCallDuration() { return 0; }
    public SessionInfo getSessionInfo() { return SessionInfo.obtain(); }
    public NetStatInfo getNetStatInfo() { return NetStatInfo.obtain(); }
    public RemoteClientStats getRemoteClientStats(long uid) { return RemoteClientStats.obtain(); }
    public VideoJitterStats getVideoJitterStats(long uid) { return VideoJitterStats.obtain(); }
    public AudioRxInfo getAudioRxInfo(long uid) { return AudioRxInfo.obtain(); }
    public AVSyncStat getAvSyncStat(long uid) { return AVSyncStat.obtain(); }
    public WrappedNativeAudioFrame pullAudioFrame(long uid, int bytes) { return new WrappedNativeAudioFrame(); }
    public boolean pushAudioFrame(WrappedNativeAudioFrame f) { return false; }
    public void pushAudioData(byte[] data, int a, int b, int c, int d, int e) { }
}
