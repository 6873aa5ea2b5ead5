// Stand-in for the engine's call monitor: it keeps the call's timer, users and receive statistics, and closes the
// session through the engine's callback.
package com.netease.nrtc.monitor;

import android.os.SystemClock;
import com.netease.nrtc.base.collect.UidCollector;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.monitor.statistics.CallTimer;
import com.netease.nrtc.monitor.statistics.QosStatsReporter;
import com.netease.nrtc.monitor.statistics.StatsReport;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import com.netease.nrtc.stats.AVSyncStat;
import com.netease.nrtc.stats.AudioRxInfo;
import com.netease.nrtc.video.engine.VideoConfigHelper;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorManager {
    public interface Callback {
        AVSyncStat getAvSyncStat(long uid);
        AudioRxInfo getAudioRxInfo(long uid);
        HashSet<Long> getSubscribedUids();
        VideoConfigHelper getVideoConfig(long uid);
        boolean isCallActive();
        boolean isConnected();
        int getActiveSpeakers(long[] uids);
        void collectUids(UidCollector collector, boolean all);
        void fillQosStats(QosStatsReporter.Builder builder);
        void fillStats(StatsReport.Builder builder);
        void onSessionStats(SessionStats stats);
    }
    public static class Session {
        public long uid;
        public void setUid(long uid) { this.uid = uid; }
    }
    public static class Collector {
        public long audioCaptured, audioReceived, audioSent, videoReceived;
        public void onAudioCaptured(int bits, int size) { audioCaptured += size; }
        public void onAudioReceived(long uid, long signal) { audioReceived++; }
        public void onAudioSent(int signal) { audioSent++; }
        public void onVideoReceived(long uid, int height) { videoReceived++; }
    }
    /** The process-wide monitor, which watches the engines themselves. */
    private static final MonitorManager PROCESS = new MonitorManager(null, null, null);
    private final Callback callback;
    private final CallTimer joinTimer = new CallTimer();
    private final Session session = new Session();
    private final Collector collector = new Collector();
    private final VoiceRxStatistics voiceRxStatistics = new VoiceRxStatistics();
    private final Map<Long, Long> users = new ConcurrentHashMap<>();
    private volatile boolean started;
    private volatile int subscribeType;
    public MonitorManager(String appKey, String uri, Callback callback) { this.callback = callback; }
    public static MonitorManager getInstance() { return PROCESS; }
    public CallTimer getJoinTimer() { return joinTimer; }
    public Session getSessionInfo() { return session; }
    public VoiceRxStatistics getVoiceRxStatistics() { return voiceRxStatistics; }
    public Collector getCollector() { return collector; }
    public void start() { started = true; joinTimer.setBaseTime(SystemClock.elapsedRealtime()); }
    public void stop() { started = false; }
    public void reset() { users.clear(); joinTimer.setBaseTime(SystemClock.elapsedRealtime()); }
    public void onRelogin() { joinTimer.setBaseTime(SystemClock.elapsedRealtime()); }
    public void onSelfJoined(long uid) { session.setUid(uid); joinTimer.markSignallingDone(); }
    public void onUserJoined(long uid) { users.put(uid, SystemClock.elapsedRealtime()); }
    public void removeUser(long uid) { users.remove(uid); }
    public void updateSubscribeType(int type) { subscribeType = type; }
    public RtcStats collectUserStats(long uid) {
        RtcStats s = new RtcStats();
        Long since = users.remove(uid);
        s.uid = uid;
        s.duration = since == null ? -1L : (SystemClock.elapsedRealtime() - since) / 1000;
        return s;
    }
    public void finishSession() {
        SessionStats stats = new SessionStats();
        stats.sessionState = 1;
        started = false;
        callback.onSessionStats(stats);
    }
}
