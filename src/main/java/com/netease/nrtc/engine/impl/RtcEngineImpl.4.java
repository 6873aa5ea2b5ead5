package com.netease.nrtc.engine.impl;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.netease.nrtc.base.Checks;
import com.netease.nrtc.base.FileUtils;
import com.netease.nrtc.base.PermissionUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.codec.TextEncoder;
import com.netease.nrtc.base.handler.HandlerUtils;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.GrayConfig;
import com.netease.nrtc.config.GrayConfigInfo;
import com.netease.nrtc.debug.DebugConfig;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.RemoteSubscribeLocalInfo;
import com.netease.nrtc.monitor.MonitorCenter;
import com.netease.nrtc.monitor.MonitorKeys;
import com.netease.nrtc.monitor.MonitorManager;
import com.netease.nrtc.monitor.statistics.StatisticsCollector;
import com.netease.nrtc.profile.ProfileManager;
import com.netease.nrtc.rec.Recorder;
import com.netease.nrtc.rec.callback.RecordListener;
import com.netease.nrtc.rec.callback.RecordStateListener;
import com.netease.nrtc.report.ReportManager;
import com.netease.nrtc.report.ReportStats;
import com.netease.nrtc.event.audiodump.AudioDumpMessage;
import com.netease.nrtc.sdk.common.EglContextWrapper;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.utility.ConfigUtils;
import com.netease.nrtc.utility.RtcConfigHelper;
import com.netease.nrtc.utility.SharedResources;
import com.netease.nrtc.utility.SystemUtils;
import com.netease.nrtc.utility.UtilHelper;
import com.netease.nrtc.utility.device.DeviceMonitor;
import com.netease.nrtc.utility.state.StateMonitor;
import com.netease.nrtc.utility.trace.TaskRunner;
import com.netease.nrtc.video.LocalVideoProcessor;
import com.netease.nrtc.video.engine.VideoCodecConfig;
import com.netease.nrtc.video.engine.VideoEngine;
import com.netease.nrtc.video.engine.VideoProfile;
import com.netease.nrtc.video.engine.VideoRenderer;
import com.netease.nrtc.voice.AudioEngine;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.codec.AudioEffectConfig;
import com.netease.nrtc.voice.device.manager.AudioDeviceManager;
import com.netease.nrtc.voice.effect.AudioEffectLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Engine behind IRtcEngine. engineState moves 1 -> 2 in joinChannel, then to 3 on success or back
 * to 1 on failure. leaveChannel moves it 3 -> 4 and back to 1. Public entry points that change
 * state are synchronized on this instance.
 */
public class RtcEngineImpl extends IRtcEngine implements AudioFrameSink, NEMediaEngineSink, RecordListener,
        RecordStateListener, StateMonitor.Listener, DeviceMonitor.Listener, VideoRenderer, AudioEngineListener,
        AudioDeviceManager.Listener {
    private EglContextWrapper eglContext;

    private RtcConfig config;
    private NEMediaEngine mediaEngine;
    private Recorder recorder;

    private AudioEngine audioEngine;
    private VideoEngine videoEngine;
    private AudioEffectLoader audioEffectLoader;

    private int renderMode;
    private int audioCodec;
    private int audioCodec2;
    private int maxVideoBitrate;
    private int encodeFlag;
    private String anchorName;
    private int frameRate;
    private RtcLiveCompositingLayout liveCompositingLayout;
    private boolean multiMode;
    /**
     * Starts at 1, the only value joinChannel accepts. Several setters refuse changes while it is
     * 3.
     */
    private AtomicInteger engineState = new AtomicInteger(1);
    private AtomicBoolean connected = new AtomicBoolean(false);
    private AtomicBoolean audioActive = new AtomicBoolean(false);
    private AtomicBoolean destroyed = new AtomicBoolean(false);
    private AtomicInteger reconnectCount = new AtomicInteger(0);
    private AtomicBoolean reconnectPending = new AtomicBoolean(false);
    private int cameraId = -1;
    private boolean videoEnabled = false;
    private volatile int channelMode = 0;
    private boolean featureEnabled;
    private boolean audioHighQuality;
    private int videoQuality;
    private int videoQualityStrategy = 2;
    private int publishHeight = 1;
    private int resolutionCap;
    private volatile SparseArray<StatisticsCollector> statisticsCollectors = new SparseArray<>(3);
    private int audioChannelCount = 2;
    private boolean audioCallProximity;
    private boolean videoRotateInRendering;
    private boolean serverAudioRecord;
    private int qosTurnOffVideo = 3;
    private int minKeepAudioMode = 3;
    private int arqMode = 2;
    private int qosVideoInitBitrateMode = 1;
    private boolean encryptionEnabled = false;
    private int bweMode = 1;
    private volatile boolean audioCallStarted;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    private boolean netlibVideoLoopback;
    private final List<RemoteSubscribeLocalInfo> remoteSubscribeInfos = new ArrayList<>(3);
    private int dualStreamMode = 1;
    private Handler callbackHandler;
    private IRtcEventHandler eventHandler;
    private boolean profilesOnTestServer;
    private String channelName2;
    private Map<Long, AudioStats2> remoteUsers;
    private AudioDeviceManager audioDeviceManager;

    private UtilHelper utilHelper;
    private final MonitorManager monitor;
    private LocalVideoProcessor localVideoProcessor;
    private TaskRunner logger;

    private DebugConfig debugHelper;
    private VideoQualityLimiter callbackHolder = new VideoQualityLimiter();

    /**
     * Runnable that delivers one event to the handler captured at construction. A null handler
     * makes the task a no-op.
     */
    abstract static class EventTask implements Runnable {
        private IRtcEventHandler handler;

        public EventTask(IRtcEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            if (handler != null) {
                dispatch(handler);
            }
        }

        abstract void dispatch(IRtcEventHandler handler);
    }

    /**
     * Called from joinChannel after GrayConfig.load, so every GrayConfig.has check below sees this
     * session's values. Without a key, the field keeps its current value.
     */
    private void applyConfig(RtcConfig config) {
        RtcConfigHelper.prepare(config);
        this.config = config;
        callbackHolder.updateLevel(config.limitVideoQuality);
        audioDeviceManager.setProximityEnabled(audioCallProximity);
        videoEngine.setUserId(config.userId);
        videoEngine.setRotateInRendering(videoRotateInRendering);
        initCodecs();

        // In debug mode the flag can only be turned on across joins. Otherwise each join
        // overwrites it with config.gpl.
        if (SystemUtils.isDebugMode()) {
            EngineGlobals.inCall |= config.gpl;
        } else {
            EngineGlobals.inCall = config.gpl;
        }

        if (GrayConfig.has(ConfigKeys.QOS_VIDEO_INIT_BITRATE_MODE)) {
            qosVideoInitBitrateMode = GrayConfig.getInt(ConfigKeys.QOS_VIDEO_INIT_BITRATE_MODE, qosVideoInitBitrateMode);
        }
        Trace.info("RtcEngineImpl", "qos qosVideoInitBitrateMode -> " + qosVideoInitBitrateMode);

        if (GrayConfig.has(ConfigKeys.QOS_MUSIC_QOS_ROLLBACK)) {
            // encryptionEnabled becomes true only when the configured value is exactly 0.
            encryptionEnabled = GrayConfig.getInt(ConfigKeys.QOS_MUSIC_QOS_ROLLBACK, 1) == 0;
        }
        Trace.info("RtcEngineImpl", "qos qosMusicQosRollback -> " + encryptionEnabled);

        if (GrayConfig.has(ConfigKeys.QOS_TURN_OFF_VIDEO)) {
            qosTurnOffVideo = GrayConfig.getInt(ConfigKeys.QOS_TURN_OFF_VIDEO, 3);
        }
        Trace.info("RtcEngineImpl", "qos qosTurnOffVideo -> " + qosTurnOffVideo);

        if (GrayConfig.has(ConfigKeys.QOS_MIN_KEEP_AUDIO_MODE)) {
            minKeepAudioMode = GrayConfig.getInt(ConfigKeys.QOS_MIN_KEEP_AUDIO_MODE, 3);
        }
        Trace.info("RtcEngineImpl", "qos qosMinKeepAudioMode -> " + minKeepAudioMode);

        // This must run before the gray-config read below, because AUDIO_JITTER_TYPE overrides it
        // when present.
        if (EngineGlobals.joinedRoom) {
            audioChannelCount = 1;
        }

        if (GrayConfig.has(ConfigKeys.AUDIO_JITTER_TYPE)) {
            audioChannelCount = GrayConfig.getInt(ConfigKeys.AUDIO_JITTER_TYPE, 2);
        }
        Trace.info("RtcEngineImpl", "audio jitter type -> " + audioChannelCount);

        //arq模式
        if (GrayConfig.has(ConfigKeys.ARQ_MODE)) {
            arqMode = GrayConfig.getInt(ConfigKeys.ARQ_MODE, 2);
        }
        Trace.info("RtcEngineImpl", "arq mode -> " + arqMode);

        if (GrayConfig.has(ConfigKeys.BWE_MODE)) {
            bweMode = GrayConfig.getInt(ConfigKeys.BWE_MODE, 1);
        }
        Trace.info("RtcEngineImpl", "bwe mode -> " + bweMode);

        EngineGlobals.callStartTime = config.userId;
        EngineGlobals.callEndTime = config.channel;
    }

    @Override
    public synchronized int dispose() {
        Trace.info("RtcEngineImpl", "dispose");

        if (engineState.get() == 3) {
            Trace.warn("RtcEngineImpl", "dispose warning: need leave channel!");
            leaveChannel();
        }

        if (eglContext != null) {
            eglContext.release();
        }

        audioEffectLoader.release();

        MonitorCenter.getInstance().release();

        mediaEngine.release();
        audioEngine.release();
        videoEngine.release();
        if (monitor != null) {
            monitor.stop();
        }
        if (localVideoProcessor != null) {
            localVideoProcessor.release();
        }
        audioDeviceManager.stop();
        DeviceMonitor.getInstance().removeListener(this);
        ReportStats.getInstance().clear();

        acquireWakeLocks(false);

        ProfileManager.getInstance().stop();

        audioEngine = null;
        videoEngine = null;
        audioDeviceManager = null;
        recorder = null;
        utilHelper.release();
        utilHelper = null;
        eventHandler = null;

        SharedResources.release();

        GrayConfig.clear();
        logger.release();
        MonitorKeys.clear();

        // config may be null if no join ever happened. The report then carries channel 0.
        String dumpDir = createAudioDumpDir(channelName2);
        if (FileUtils.exists(dumpDir)) {
            ReportManager.getInstance().report(new AudioDumpMessage(config != null ? config.channel : 0L, dumpDir));
        }
        ReportManager.getInstance().release();
        Trace.info("RtcEngineImpl", "dispose done");
        Trace.flush();
        return 0;
    }

    @Override
    public int setChannelProfile(int channelMode) {

        Trace.info("RtcEngineImpl", "setChannelProfile " + channelMode);

        // Only 0 and 1 are accepted. MonitorKeys stores value + 1, e.g. 1 for profile 0.
        if (channelMode != 0 && channelMode != 1) { //判断非法值
            Trace.error("RtcEngineImpl", "setVideoQualityStrategy error: profile is illegality");
            return -400;
        }
        MonitorKeys.record(MonitorKeys.CHANNEL_PROFILE, channelMode + 1);

        // The value is recorded before this check, so a call rejected while running is still
        // recorded.
        if (engineState.get() == 3) {
            Trace.info("RtcEngineImpl", "set channel profile error, rtc is running.");
            return -500;
        }
        this.channelMode = channelMode;
        EngineGlobals.ispType = this.channelMode;

        return 0;
    }

    @Override
    public int setVideoQualityStrategy(int strategy) {
        // While running, a change is allowed only when dualStreamMode is 0.
        if (engineState.get() == 3 && dualStreamMode != 0) {
            Trace.warn("RtcEngineImpl", "can not change strategy , rtc is running and not single stream");
            return -500;
        }
        Trace.info("RtcEngineImpl", "setVideoQualityStrategy :" + strategy);
        MonitorKeys.record(MonitorKeys.VIDEO_QUALITY_STRATEGY, strategy);
        // Returning early on an unchanged value skips applyVideoQuality. The strategy is still
        // recorded above.
        if (videoQualityStrategy == strategy) {
            return 0;
        }
        this.videoQualityStrategy = strategy;
        this.applyVideoQuality();

        return 0;
    }

    /**
     * Runs on every join through applyConfig, so featureEnabled is reset to false per session.
     */
    private void initCodecs() {
        audioCodec = AudioEffectConfig.getDefaultCodec(multiMode);
        maxVideoBitrate = VideoCodecConfig.getDefaultCodec(multiMode);
        Trace.info("RtcEngineImpl", "default audio codec=" + audioCodec + ", video codec=" + maxVideoBitrate);
        featureEnabled = false;
    }

    /**
     * Takes the larger of the default decode res and the user encode res, then lets callbackHolder
     * clamp it. For example, 480 and 720 give 720 before clamping.
     */
    private int selectVideoDecodeRes() {
        int res = VideoCodecConfig.getDefaultEncodeRes(EngineGlobals.appContext, multiMode);
        int minDecodeRes = VideoCodecConfig.getDefaultDecodeRes(multiMode);
        Trace.info("RtcEngineImpl", "default video encode res=" + res + ", video decode res=" + minDecodeRes);
        int userRes = VideoCodecConfig.getUserEncodeRes(videoQuality, res);
        int maxRes = Math.max(minDecodeRes, userRes);
        Trace.info("RtcEngineImpl", "user setting video encode res=" + userRes + ", video decode res=" + maxRes);
        int privilegeRes = callbackHolder.clampToLimit(maxRes);
        Trace.info("RtcEngineImpl", "privilege video decode res=" + privilegeRes);
        return privilegeRes;
    }

    private void applyLiveUrl(String url) {
        // Records a change only when a previous non-empty URL is replaced by a different one.
        // Setting the first URL is not counted.
        if (!TextUtils.isEmpty(anchorName) && !anchorName.equals(url)) {
            MonitorKeys.record(MonitorKeys.LIVE_URL_CHANGED);
        }
        anchorName = url;
        // When not running, the URL is only stored.
        if (engineState.get() == 3) {
            mediaEngine.setLiveUrl(anchorName);
        }
    }

    @Override
    public synchronized int startVideoPreview() {
        Trace.info("RtcEngineImpl", "start video preview");
        if (!videoEnabled) {
            Trace.error("RtcEngineImpl", "start video preview error: video is not enable!!");
            return -500;
        }
        // Permission and device-count checks apply only to the built-in camera path. An external
        // capturer skips both.
        if (!videoEngine.hasExternalCapturer()) {
            if (!PermissionUtils.hasCameraPermission(EngineGlobals.appContext)) {
                Trace.error("RtcEngineImpl", "no camera permission!");
                return -700;
            }
            if (videoEngine.getCaptureDeviceCount() <= 0) {
                Trace.error("RtcEngineImpl", "no video capture device");
                return -700;

            }
        }
        MonitorKeys.record(MonitorKeys.START_VIDEO_PREVIEW);

        VideoProfile publishProfile = getPublishProfile();
        VideoProfile subscribeProfile = getSubscribeProfile();
        videoEngine.startPreview(publishProfile.width, publishProfile.height, subscribeProfile.width, subscribeProfile.height, frameRate);
        // Render 0 is the local preview. stopVideoPreview stops the same index.
        videoEngine.startRender(0);

        return 0;
    }

    @Override
    public synchronized int setupVideoCapturer(IVideoCapturer videoCapturer) {
        Trace.info("RtcEngineImpl", "setupVideoCapturer");
        return videoEngine.setupCapturer(videoCapturer);
    }

    @Override
    public synchronized int stopVideoPreview() {
        Trace.info("RtcEngineImpl", "stop video preview");
        videoEngine.stopRender(0);
        videoEngine.stopCapture();
        return 0;
    }

    @Override
    public synchronized int joinChannel(RtcConfig config, long optionalUid) {

        // Runs before the config and state checks, so even a rejected join updates the session
        // uid.
        if (monitor != null) {
            monitor.getSessionInfo().setUid(optionalUid);
        }

        Trace.info("RtcEngineImpl", "joinChannel");
        Checks.notNull(config, "join channel error [config is null]");
        // The compare-and-set lets only one join leave state 1. A second call gets -1.
        if (!engineState.compareAndSet(1, 2)) {
            Trace.error("RtcEngineImpl", "joinChannel error (status not stop)");
            return -1;
        }
        ReportManager.getInstance().setSessionId(TextEncoder.encode(config.channel + ":" + config.userId + System.currentTimeMillis()));
        // Must precede the audio-engine mode reads and applyConfig, which all query GrayConfig.
        GrayConfig.load(config.grayReleased, EngineGlobals.ispType);

        LogTraceInfo logTrace = config.logTrace;
        if (logTrace != null && logTrace.isEnabled()) {
            logger.apply(logTrace);
        }
        audioEngine.setCaptureMode(GrayConfig.getInt(ConfigKeys.VOICE_CAPTURE_MODE, 0));
        audioEngine.setPlayoutMode(GrayConfig.getInt(ConfigKeys.VOICE_PLAYOUT_MODE, 0));
        // A failed init returns -2 before resetCallState and applyConfig run.
        if (!audioEngine.init(audioHighQuality)) {
            Trace.error("RtcEngineImpl", "joinChannel error (voe init error)");
            return -2;
        }
        resetCallState();

        applyConfig(config);

        if (monitor != null) {
            monitor.reset();
        }

        boolean ok = startEngine();
        if (ok) {
            engineState.set(3);
        } else {
            engineState.set(1);
        }

        if (ok) {
            if (monitor != null) {
                monitor.start();
            }
            StateMonitor.getInstance().start(EngineGlobals.appContext);
            StateMonitor.getInstance().register(this, true);
            DeviceMonitor.getInstance().start(EngineGlobals.appContext);

            // Profiling is configured and started once. A later join while it is still started
            // keeps the earlier settings.
            if (!ProfileManager.getInstance().isStarted()) {
                ProfileManager.getInstance().setTestServer(profilesOnTestServer);
                ProfileManager.getProfile().setChannel(String.valueOf(config.channel));
                ProfileManager.getProfile().setLoopback(netlibVideoLoopback);
                ProfileManager.getProfile().setReleased(EngineGlobals.released);
                GrayConfigInfo info = GrayConfig.getInfo();
                ProfileManager.getProfile().setConfigVersion(info != null ? info.getVersion() : "");
                ProfileManager.getInstance().start();
            }

            if (isVideoAllowed()) {
                // Mode value is layout.mode + 1, or 0 when no layout is set.
                MonitorKeys.record(MonitorKeys.SESSION_TYPE_LIVE, liveCompositingLayout == null ? 0 : liveCompositingLayout.mode + 1);
            } else if (isMultiMode()) {
                MonitorKeys.record(MonitorKeys.SESSION_TYPE_MULTI);
            } else {
                MonitorKeys.record(MonitorKeys.SESSION_TYPE_DEFAULT);
            }
        }

        // Applied on both success and failure once startEngine has been reached.
        boolean enableCrashCatch = GrayConfig.getBoolean(ConfigKeys.ENABLE_CRASH_CATCH, false);
        ConfigUtils.setCrashCatchEnabled(EngineGlobals.appContext, enableCrashCatch);
        Trace.info("RtcEngineImpl", "enableCrashCatch from config: " + enableCrashCatch);

        Trace.info("RtcEngineImpl", "joinChannel (" + (ok ? "ok" : "failed") + ")");
        // Return codes: -1 wrong state, -2 audio init failure, -5 engine start failure.
        return !ok ? -5 : 0;
    }

    @Override
    public synchronized int leaveChannel() {
        Trace.info("RtcEngineImpl", "leaveChannel");

        // Reset before the state check, so even a rejected leave clears the login and reconnect
        // flags.
        audioActive.set(false);
        destroyed.set(false);
        reconnectPending.set(false);
        reconnectCount.set(0);

        // Only a running engine can leave. State 4 marks the teardown in progress.
        if (!engineState.compareAndSet(3, 4)) {
            Trace.error("RtcEngineImpl", "leaveChannel error (status not running)");
            return -1;
        }

        // getAndSet clears the flag. Audio stop, logout and the channel report therefore run at
        // most once per connection.
        if (connected.getAndSet(false)) {
            audioEngine.stop();
            mediaEngine.logout(config.channel, config.userId);
            reportChannelInfo();
        }

        HandlerUtils.removeCallbacks(callbackHandler, AudioDeviceManager.Listener.class);
        if (monitor != null) {
            monitor.stop();
        }
        StateMonitor.getInstance().register(this, false);
        StateMonitor.getInstance().stop();
        DeviceMonitor.getInstance().stop();
        stopVideo();
        leaveRemoteUsers();
        // -1 targets all channels in these calls.
        muteRemoteVideo(-1);
        deleteVideoChannel(-1);
        stopVoiceSend();
        stopAllVoicePlayout();
        stopVoiceReceiving(-1);
        deleteVoiceChannel(-1);
        recorder.stop();
        audioDeviceManager.stop();

        // Passes the session's receive statistics to the media engine before the state returns to
        // 1. Zeros are used when there is no monitor.
        if (monitor != null) {
            VoiceRxStatistics voiceRxStatistics = monitor.getVoiceRxStatistics();
            configureAudio(voiceRxStatistics.freezeSessionRate, voiceRxStatistics.gapPacketCount, voiceRxStatistics.outOfDatePacketCount);
        } else {
            configureAudio(0, 0, 0);
        }

        engineState.set(1);
        updateQosStrategy(true);
        debugHelper.reset();
        Trace.info("RtcEngineImpl", "leaveChannel done");
        return 0;
    }

    private void leaveRemoteUsers() {
        // With no config there is no own uid to exclude, so all rendering is stopped.
        if (config == null) {
            stopVideoRendering(-1);
            return;
        }
        for (AudioStats2 stats : remoteUsers.values()) {
            // The own uid is skipped here because the local render is stopped through stopVideo.
            if (stats.uid == config.userId) {
                continue;
            }
            videoEngine.stopRender(stats.uid);
        }
    }

    /**
     * Returns the login result kept in audioActive. When no login is needed, the previous value is
     * returned.
     */
    private boolean startEngine() {
        if (needsLogin()) {
            audioActive.set(mediaEngine.login(buildEngineConfig(), buildLoginConfig()));
        }
        startPublishing();
        if (mediaEngine != null) {
            // QoS presets: audio-only send uses 64/32, high-quality audio 48/32, otherwise 20/8.
            // The last two arguments are always 500 and 300.
            int transmitQuality = 20;
            boolean audioOnlySend = isAudioOnlySend();
            int packetSize = 32;
            if (audioOnlySend) {
                transmitQuality = 64;
            } else if (audioHighQuality) {
                transmitQuality = 48;
            } else {
                packetSize = 8;
            }
            mediaEngine.configureQos(transmitQuality, packetSize, 500, 300);
        }
        return audioActive.get();
    }

    /**
     * Login is skipped only when audioActive and destroyed are both true.
     */
    private boolean needsLogin() {
        return !audioActive.get() || !destroyed.get();
    }

    /**
     * Acts only in state 3. When a relogin is needed it increments the counter and clears the
     * pending mark. Otherwise it sets the pending mark. The return value is the last relogin
     * result.
     */
    private boolean tryRelogin() {
        if (engineState.get() == 3) {
            if (needsLogin()) {
                int count = reconnectCount.incrementAndGet();
                reconnectPending.set(false);
                destroyed.set(mediaEngine.relogin());
                Trace.info("RtcEngineImpl", "try relogin, count=" + count);
            } else {
                reconnectPending.set(true);
            }
        }
        return destroyed.get();
    }

    private void configureAudio(int audioStreamRate, int audioStreamGapRate, int audioStreamAckRate) {
        if (mediaEngine != null) {
            mediaEngine.setVoiceRxStats(audioStreamRate, audioStreamGapRate, audioStreamAckRate);
        }
    }

}
