package com.netease.nrtc.engine.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseArray;
import com.netease.nrtc.base.Checks;
import com.netease.nrtc.base.NativeLibLoader;
import com.netease.nrtc.base.PermissionUtils;
import com.netease.nrtc.base.SdkVersion;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.collect.UidCollector;
import com.netease.nrtc.compat.Compat;
import com.netease.nrtc.debug.DebugConfig;
import com.netease.nrtc.debug.DebugConfigFactory;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;
import com.netease.nrtc.engine.rawapi.RtcServerAddresses;
import com.netease.nrtc.internal.MediaStatistics;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.PeopleJoinInfo;
import com.netease.nrtc.internal.RemoteSubscribeLocalInfo;
import com.netease.nrtc.internal.SessionInfo;
import com.netease.nrtc.monitor.MonitorKeys;
import com.netease.nrtc.monitor.MonitorManager;
import com.netease.nrtc.monitor.statistics.QosStats;
import com.netease.nrtc.monitor.statistics.StatisticsCollector;
import com.netease.nrtc.monitor.statistics.StatsReport;
import com.netease.nrtc.profile.ProfileManager;
import com.netease.nrtc.rec.Recorder;
import com.netease.nrtc.rec.callback.RecordCallback;
import com.netease.nrtc.rec.callback.RecordStateCallback;
import com.netease.nrtc.report.ReportManager;
import com.netease.nrtc.report.ReportStats;
import com.netease.nrtc.event.deviceinfo.DeviceInfoMessage;
import com.netease.nrtc.sdk.common.EglContextWrapper;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import com.netease.nrtc.stats.AVSyncStat;
import com.netease.nrtc.stats.AudioConfigStats;
import com.netease.nrtc.stats.AudioRxInfo;
import com.netease.nrtc.stats.AudioStats;
import com.netease.nrtc.stats.DecodeStatInfo;
import com.netease.nrtc.stats.EncodeStatInfo;
import com.netease.nrtc.stats.NetStatInfo;
import com.netease.nrtc.stats.RemoteClientStats;
import com.netease.nrtc.stats.VideoJitterStats;
import com.netease.nrtc.utility.OrientationEventNotifier;
import com.netease.nrtc.utility.SystemInfo;
import com.netease.nrtc.utility.UrlHelper;
import com.netease.nrtc.utility.device.DeviceMonitor;
import com.netease.nrtc.utility.log.FileLogger;
import com.netease.nrtc.utility.network.NetworkWatcher;
import com.netease.nrtc.utility.platform.PlatformInfo;
import com.netease.nrtc.video.SimulcastReporter;
import com.netease.nrtc.video.engine.EncoderConfig;
import com.netease.nrtc.video.engine.VideoCodecConfig;
import com.netease.nrtc.video.engine.VideoConfigHelper;
import com.netease.nrtc.video.engine.VideoEngine;
import com.netease.nrtc.video.engine.VideoRenderer;
import com.netease.nrtc.voice.AudioEngine;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.device.manager.AudioDeviceManager;
import com.netease.nrtc.voice.effect.AudioEffectLoader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngineImpl extends IRtcEngine
        implements AudioFrameSink, NEMediaEngineSink, RecordCallback,
        RecordStateCallback, DeviceMonitor.Listener, NetworkWatcher.Listener, VideoRenderer,
        AudioEngineListener, AudioDeviceManager.Listener {

    /**
     * The handler is fixed when the task is built. A null handler turns the task into a no-op
     * instead of throwing.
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

    private static volatile int protocolVersion;
    private int connectState;
    private boolean multiMode;
    private boolean audioMuted;
    private int captureOrientation;
    private boolean videoRotateInRendering;
    private int serverRecordMode;
    private boolean liveMode;
    private String pushUrl;
    private int networkType;
    private RtcLiveCompositingLayout liveCompositingLayout;
    private boolean serverAudioRecord;
    private boolean serverVideoRecord;
    private boolean serverRecordSpeaker;
    private boolean recordReady;
    private int publishWidth;
    private int publishHeight;
    private int callStartTime;
    private int maxVideoBitrate;
    private int recordFormat;
    private int videoPreviewQuality;
    private String encryptKey;
    private boolean recordDataThread;
    private boolean recordMixed;
    private boolean screenSharing;
    private AudioEffectLoader audioEffectLoader;
    private volatile boolean callActive;
    private volatile boolean audioSubscribed;
    private EglContextWrapper eglContext;
    private boolean netlibAudioLoopback;
    private boolean netlibVideoLoopback;
    private boolean fixedCropRatio;
    private int encryptType;
    private boolean audioCallProximity;
    private boolean profilesOnTestServer;
    private int videoQuality;
    private int audioCodec;
    private int audioCodec2;
    private RtcConfig config;
    private NEMediaEngine mediaEngine;
    private Recorder recorder;
    private boolean inCall;
    private AudioEngine audioEngine;
    private long[] speakerUids;
    private int[] speakerVolumes;
    private VideoEngine videoEngine;
    private int callMode;
    private int audioSpecialCodec;
    private int encryptionType;
    private int resolutionCap;
    private boolean fpsReported;
    private int connectionType;
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private VideoQualityLimiter videoQualityLimiter = new VideoQualityLimiter();
    private AtomicInteger engineState = new AtomicInteger(1);
    private AtomicBoolean connected = new AtomicBoolean(false);
    private AtomicBoolean audioActive = new AtomicBoolean(false);
    private AtomicBoolean destroyed = new AtomicBoolean(false);
    private AtomicInteger reconnectCount = new AtomicInteger(0);
    private AtomicBoolean reconnectPending = new AtomicBoolean(false);
    private int cameraId = -1;
    private boolean videoEnabled = false;
    private boolean peerToPeer = false;
    private String connectionTag = "";
    private String channelName = "";
    private volatile int channelMode = 0;
    private AtomicInteger activeUid = new AtomicInteger(-1);
    private int qosStrategy = 2;
    private int highResCount = 1;
    private volatile SparseArray<StatisticsCollector> statisticsCollectors = new SparseArray<>(3);
    private int audioJbStrategy = 2;
    private int qosGrayScaleType4 = 3;
    private int minKeepAudioMode = 3;
    private int qosGrayScaleType2 = 2;
    private int qosGrayScaleType1 = 1;
    private boolean encryptionEnabled = false;
    private int qosGrayScaleType3 = 1;
    private LongSparseArray<PeopleJoinInfo> joinInfos = new LongSparseArray<>();
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    private final List<RemoteSubscribeLocalInfo> remoteSubscribeInfos = new ArrayList<>(3);
    private MediaStatistics mediaStatistics = new MediaStatistics();
    private boolean autoSubscribe = true;
    private boolean autoPublish = true;
    private int bweMode = 1;
    private int publishFallbackOption = 0;
    private int lowResCount = 1;
    private int audioChannelCount = 1;
    private int audioScenario = 2;
    private boolean speakerphoneOn = false;
    private final MonitorManager.Callback statisticsCallback = new MonitorManager.Callback() {
        // One set is reused for every call: it is cleared and refilled each time, and the same
        // instance is returned. Callers must copy it if they need it after the next call.
        private HashSet<Long> subscribedUids = new HashSet<>();

        @Override
        public boolean isConnected() {
            return connected.get();
        }

        @Override
        public void onSessionStats(SessionStats stats) {
            // The state is read once into a final local, so the posted task dispatches on the
            // value seen when the stats arrived.
            final int state = stats.sessionState;
            // For state 0, encoded bitrate and frame rates for every simulcast stream go to the
            // media engine first. Only after that is the event posted to the main looper.
            if (state == 0) {
                for (SessionStats.SimulcastVideo video : stats.simulcastVideos) {
                    mediaEngine.updateEncodedVideoStats(video.txVideoEncodedBitrate, video.videoType,
                            video.txVideoEncodedFrameRate, video.txVideoSkipFrameRate);
                }
            }
            // States other than 0, 1 and 2 are posted but dispatch nothing.
            postEvent(callbackHandler, new EventTask(eventHandler) {
                @Override
                void dispatch(IRtcEventHandler handler) {
                    // 0 and 2 carry running stats, 1 is sent when the session ends
                    switch (state) {
                        case 0:
                        case 2:
                            handler.onSessionStats(stats);
                            break;
                        case 1:
                            handler.onLeaveChannel(stats);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @Override
        public void fillQosStats(QosStats.Builder builder) {
            builder.setQosStrategy(qosStrategy);
        }

        @Override
        public void fillStats(final StatsReport.Builder target) {
            AudioConfigStats audioConfigStats;
            AudioStats audioStats;
            if (audioEngine != null) {
                audioConfigStats = audioEngine.getAudioConfigStats();
                audioStats = audioEngine.getAudioStats();
            } else {
                audioConfigStats = AudioConfigStats.obtain();
                audioStats = AudioStats.obtain();
            }
            SessionInfo sessionInfo;
            NetStatInfo netStatInfo;
            long callSeconds, callTotalSeconds;
            if (mediaEngine != null) {
                sessionInfo = mediaEngine.getSessionInfo();
                netStatInfo = mediaEngine.getNetStatInfo();
                callSeconds = mediaEngine.getCallDuration();
                callTotalSeconds = mediaEngine.getTotalCallDuration();
            } else {
                sessionInfo = SessionInfo.obtain();
                netStatInfo = NetStatInfo.obtain();
                callSeconds = callTotalSeconds = 0L;
            }
            final int videoMinBitrate = videoEngine.getEncoderConfig(0).minBitrate;
            final String videoCaptureName = videoEngine.getVideoCaptureName();
            ProfileManager.getInstance().setVideoCaptureName(videoCaptureName);
            target.rtt(netStatInfo.getRtt())
                    .network(netStatInfo.getRtt(), (int) netStatInfo.getLossRate())
                    .networkType(networkType)
                    .callStartTime(callStartTime == -1 ? -1L : callStartTime / 1000)
                    .videoQuality(videoQuality, videoMinBitrate)
                    .audioSend(audioStats.getEncodeBitrate(), netStatInfo.getAudioSendBitrate(), audioStats.getPacketSize())
                    .audioDeviceState(audioStats.getDeviceState()).videoSend(netStatInfo.getVideoSendBitrate())
                    .audioVolume(audioStats.getCaptureVolume(), audioStats.getPlayoutVolume())
                    .packets(netStatInfo.getTxAudioPackets(), netStatInfo.getTxVideoPackets(),
                            netStatInfo.getRxAudioPackets(), netStatInfo.getRxVideoPackets(),
                            netStatInfo.getTxAudioLostPackets(), netStatInfo.getTxVideoLostPackets())
                    .bandwidth(netStatInfo.getUpBandwidth(), netStatInfo.getDownBandwidth(), netStatInfo.getTargetBandwidth())
                    .jitter(netStatInfo.getTxJitter(), netStatInfo.getRxJitter())
                    .audioUpLoss(netStatInfo.getAudioUpLossRate())
                    .videoUpLoss(netStatInfo.getVideoUpLossRate()).videoDownLoss(netStatInfo.getVideoDownLossRate())
                    .callDuration(callSeconds).totalCallDuration(callTotalSeconds)
                    .sendBytes(netStatInfo.getSendBytes()).receiveBytes(netStatInfo.getReceiveBytes())
                    .sendPackets(netStatInfo.getSendPackets()).receivePackets(netStatInfo.getReceivePackets());
            target.stats()
                    .setTurnIp(sessionInfo.getTurnIp()).setProxyIp(sessionInfo.getProxyIp())
                    .setLive(liveMode && multiMode).setMeeting(multiMode)
                    .setChannelId(config.channel).setAudioJBStrategy(audioJbStrategy)
                    .setQosGrayScaleType1(qosGrayScaleType1).setQosGrayScaleType2(qosGrayScaleType2)
                    .setQosGrayScaleType3(qosGrayScaleType3).setQosGrayScaleType4(qosGrayScaleType4)
                    .setUid(config.userId).setConnectState(connectState)
                    .setPushUrl((liveMode && multiMode) ? pushUrl : "").setPeerToPeer(peerToPeer)
                    .setApmAecDelay(audioConfigStats.getAecDelay()).setApmAecNonlinear(audioConfigStats.getAecNonlinear())
                    .setApmAecType(audioConfigStats.getAecType()).setApmAecCompressLevel(audioConfigStats.getAecCompressLevel())
                    .setApmNsType(audioConfigStats.getNsType()).setApmNsLevel(audioConfigStats.getNsLevel())
                    .setLocalSimulcastModel(netStatInfo.getLocalSimulcastModel())
                    .setVideoCaptureName(videoCaptureName);
            // remoteSubscribeInfos is guarded by its own monitor. Any other code that reads or
            // changes the list must lock on the same object.
            synchronized (remoteSubscribeInfos) {
                for (RemoteSubscribeLocalInfo subscribeLocalInfo : remoteSubscribeInfos) {
                    final int resolution = subscribeLocalInfo.getStreamType();
                    EncoderConfig encoderConfig = videoEngine.getEncoderConfig(resolution);
                    target.stream(resolution,
                            netStatInfo.getStreamBitrate(resolution), netStatInfo.getStreamFrameRate(resolution),
                            netStatInfo.getStreamWidth(resolution), netStatInfo.getStreamHeight(resolution),
                            netStatInfo.getStreamPackets(resolution), netStatInfo.getStreamLostPackets(resolution),
                            getStatistics(resolution).targetBitrate, getStatistics(resolution).targetFrameRate,
                            netStatInfo.getStreamTargetBitrate(resolution), netStatInfo.getStreamMinBitrate(resolution),
                            netStatInfo.getStreamMaxBitrate(resolution),
                            encoderConfig.width, encoderConfig.height,
                            netStatInfo.getStreamQosLevel(resolution), netStatInfo.getStreamEncoderType(resolution),
                            netStatInfo.getStreamKeyFrames(resolution), netStatInfo.getStreamFecRate(resolution));
                    // The encoder may have no stats for this stream type. An empty pooled instance
                    // stands in so the report and the recycle below always have an object.
                    EncodeStatInfo encodeStatInfo = videoEngine.getEncodeStatInfo(resolution);
                    if (encodeStatInfo == null) {
                        encodeStatInfo = EncodeStatInfo.obtain();
                    }
                    target.streamBitrate(resolution, netStatInfo.getStreamBitrate(resolution));
                    target.encodeStats(resolution, encodeStatInfo.getEncodedFrameRate(), encodeStatInfo.getSkipFrameRate(),
                            encodeStatInfo.getTargetBitrate(), encodeStatInfo.getWidth(), encodeStatInfo.getHeight(),
                            encodeStatInfo.getQp(), encodeStatInfo.getEncodedBitrate());

                    ReportStats.getInstance().addCount(resolution, encodeStatInfo.getEncodedBitrate());

                    // recycle hands the object back to its pool, so it must not be touched after
                    // this line.
                    encodeStatInfo.recycle();
                }
            }
            // These are recycled only after the loop, because netStatInfo is still read for every
            // stream inside it.
            audioConfigStats.recycle();
            audioStats.recycle();
            netStatInfo.recycle();
            sessionInfo.recycle();

            // remoteUsers is a ConcurrentHashMap, so users may join or leave during this loop
            // without an exception. The local user is skipped.
            for (long u : remoteUsers.keySet()) {
                if (u == config.userId) {
                    continue;
                }
                VideoConfigHelper videoConfigHelper = null;
                DecodeStatInfo statInfo = null;
                RemoteClientStats clientStats = null;
                VideoJitterStats jitterStats = null;
                // Per-user stats are fetched only when both engines exist. Anything still missing
                // is replaced by an empty pooled or new instance, so the report always gets every
                // field.
                if (videoEngine != null && mediaEngine != null) {
                    videoConfigHelper = videoEngine.getVideoConfigHelper(u);
                    statInfo = videoEngine.getDecodeStatInfo(u);
                    clientStats = mediaEngine.getRemoteClientStats(u);
                    jitterStats = mediaEngine.getVideoJitterStats(u);
                }
                if (clientStats == null) {
                    clientStats = RemoteClientStats.obtain();
                }
                if (jitterStats == null) {
                    jitterStats = VideoJitterStats.obtain();
                }
                if (videoConfigHelper == null) {
                    videoConfigHelper = new VideoConfigHelper();
                }
                if (statInfo == null) {
                    statInfo = DecodeStatInfo.obtain();
                }
                // A user still in remoteUsers but no longer present gets -1 stuck counts. This
                // keeps stale stall numbers out of the report.
                if (!isRemoteUserPresent(u)) {
                    videoConfigHelper.stuckTimes = -1;
                    jitterStats.setVideoStuckTimes(-1L);
                }
                target.remoteBitrate(u, clientStats.getAudioBitrate(), clientStats.getVideoBitrate())
                        .remoteJitterDelay(u, (int) jitterStats.getJitterDelay())
                        .remoteReorder(u, clientStats.getNetworkReorderDistribution(), clientStats.getReorderCount(),
                                clientStats.getReorderMax())
                        .remoteRender(u, videoConfigHelper.width, videoConfigHelper.height, videoConfigHelper.frameRate)
                        .remoteDecode(u, statInfo.getDecoderType(), statInfo.getDecodedFrames(), statInfo.getDecodeTime())
                        .remoteFrameRate(u, jitterStats.getRenderFrameRate(), jitterStats.getReceiveFrameRate())
                        .remoteLoss(u, clientStats.getLossRate(), (int) clientStats.getLostPackets())
                        .remotePackets(u, clientStats.getAudioPackets(), clientStats.getVideoPackets(),
                                clientStats.getAudioLostPackets(), clientStats.getVideoLostPackets())
                        .remoteAudioStats(u, clientStats.getAudioJitter(), clientStats.getAudioDelay())
                        .remoteVideoStats(u, clientStats.getVideoJitter(), clientStats.getVideoDelay())
                        .remoteStuck(u, (int) jitterStats.getStuckCount())
                        .remoteRenderStuck(u, videoConfigHelper.stuckTimes)
                        .remoteDelay(u, clientStats.getRtt(), clientStats.getRttVariance());
                ReportStats.getInstance().addLongCount(u, statInfo.getDecodedFrames());
                clientStats.recycle();
                jitterStats.recycle();
                statInfo.recycle();
            }
        }

        @Override
        public int getActiveSpeakers(long[] uids) {
            // Returns 0 speakers when there is no audio engine.
            return audioEngine != null ? audioEngine.getActiveSpeakers(uids) : 0;
        }

        @Override
        public HashSet<Long> getSubscribedUids() {
            subscribedUids.clear();
            for (UserSubscribeInfo usi : remoteSessions.values()) {
                if (usi.isSubscribed()) {
                    subscribedUids.add(usi.getUid());
                }
            }
            return subscribedUids;
        }

        @Override
        public AudioRxInfo getAudioRxInfo(long uid) {
            if (mediaEngine != null) {
                AudioRxInfo rxInfo = mediaEngine.getAudioRxInfo(uid);
                // When audio is not subscribed, the stuck interval is forced to -1 so no audio
                // stalls are reported.
                if (!audioSubscribed) {
                    rxInfo.setStuckTimeInterval(-1L);
                }
                return rxInfo;
            } else {
                return AudioRxInfo.obtain();
            }
        }

        @Override
        public AVSyncStat getAvSyncStat(long uid) {
            if (mediaEngine != null) {
                return mediaEngine.getAvSyncStat(uid);
            } else {
                return AVSyncStat.obtain();
            }
        }

        @Override
        public VideoConfigHelper getVideoConfig(long uid) {
            VideoConfigHelper videoConfigHelper = videoEngine.getVideoConfigHelper(uid);
            if (videoConfigHelper == null) {
                videoConfigHelper = new VideoConfigHelper();
            }
            return videoConfigHelper;
        }

        @Override
        public void collectUids(UidCollector reportStats, boolean onlySubscribed) {
            for (long u : remoteUsers.keySet()) {
                // The local user is left out only when onlySubscribed is true. Otherwise every key
                // in remoteUsers is collected, including the local uid.
                if (onlySubscribed && u == config.userId) {
                    continue;
                }
                reportStats.add(u);
            }
        }

        @Override
        public boolean isCallActive() {
            return callActive;
        }
    };
    private Handler callbackHandler;
    private IRtcEventHandler eventHandler;
    private String logDir;
    private Map<Long, AudioStats2> remoteUsers;
    private Map<Long, AudioStats2> lowEnergyUsers;
    private AudioDeviceManager audioDeviceManager;
    private OrientationEventNotifier eventNotifier;
    private final MonitorManager monitor;
    private SimulcastReporter localVideoProcessor;
    private FileLogger logger;
    private DebugConfig debugHelper;

    /**
     * The native library must load before the version check, which calls into it.
     */
    private void loadNativeLib() {
        NativeLibLoader.load("nrtc_sdk");
        checkNativeVersion();
    }

    private void checkNativeVersion() {
        // The Java and native build version codes must match exactly. A mismatch throws Error, not
        // an exception, so ordinary catch blocks will not absorb it.
        if (IRtcEngine.versionCode() != NativeVersion.nativeBuildVersionCode()) {
            throw new Error("native lib version wrong!!!");
        }
        Log.d("RtcEngineImpl", "check nrtc_sdk.so ok");
    }

    /**
     * Order matters here. initFromContext must run before anything reads EngineGlobals.appContext.
     * The two user maps must exist before the monitor, whose callback iterates remoteUsers. A
     * native version mismatch throws Error from loadNativeLib and aborts construction.
     */
    public RtcEngineImpl(Context context, String appKey, String logDir, boolean liveMode, int state,
                                    RtcServerAddresses conf, IRtcEventHandler eventHandler) {
        if (!SdkVersion.isAtLeastJellyBean()) {
            throw new RuntimeException("Require sdk level 16 or higher!");
        }
        Checks.checkArgument(context != null, "Context is null!");
        Checks.checkArgument(eventHandler != null, "Handler is null!");
        Checks.checkArgument(StringUtils.isNotEmpty(logDir), "Log dir is empty!");
        Checks.checkArgument(StringUtils.isNotEmpty(appKey), "App key is empty!");
        loadNativeLib();

        initFromContext(context, appKey, liveMode, state);

        // All IRtcEventHandler callbacks are posted to this main-thread handler, never called on
        // the thread that produced the event.
        callbackHandler = new Handler(Looper.getMainLooper());

        this.eventHandler = eventHandler;
        this.logDir = logDir;
        setupTraceLog();
        SystemInfo.loadNetworkInfo(EngineGlobals.appContext);
        SystemInfo.loadDeviceInfo(EngineGlobals.appContext);
        UrlHelper.init();
        resetState();
        connected.set(false);

        remoteUsers = new ConcurrentHashMap<>();
        lowEnergyUsers = new ConcurrentHashMap<>();

        // These defaults are replaced only by addresses in conf that pass UrlHelper.isValidUrl. A
        // null conf keeps all of them.
        String compatServerUri = "https://lbs.example/cc/nrtc/v2";
        String monitorUri = "http://statistic.example/statistic/realtime/sdkinfo";
        if (conf != null) {
            Trace.info("RtcEngineImpl", conf.toString());
            if (UrlHelper.isValidUrl(conf.roomServer)) {
                // The room server and function server are set through static setters, so they
                // apply process-wide and not just to this engine.
                RoomServerClient.setRoomServerUrl(conf.roomServer);
            }
            if (UrlHelper.isValidUrl(conf.statisticsServer)) {
                monitorUri = conf.statisticsServer;
            }
            if (UrlHelper.isValidUrl(conf.functionServer)) {
                MonitorKeys.setFunctionServer(conf.functionServer);
            }
            if (UrlHelper.isValidUrl(conf.compatServer)) {
                compatServerUri = conf.compatServer;
            }
        }
        Compat.init(EngineGlobals.appContext, compatServerUri);
        Compat.setMode(false, EngineGlobals.ispType);
        VideoCodecConfig.init();
        initEngines();
        NetworkWatcher.getInstance().addListener(this);
        // Locks are taken only when the app holds the lock permissions. Without them this call
        // does nothing.
        acquireWakeLocks(true);
        audioDeviceManager = AudioDeviceManager.create(EngineGlobals.appContext);
        eventNotifier = new OrientationEventNotifier(context, callbackHandler) {
            @Override
            public void onOrientation(int value) {
                onOrientationChanged(value);
            }
        };

        // joinedRoom was just set from the liveMode argument, so in live mode no MonitorManager is
        // made and monitor stays null. Encode stats then flow through SimulcastReporter into
        // reportEncodeStats instead of onSessionStats.
        if (!EngineGlobals.joinedRoom) {
            monitor = new MonitorManager(appKey, monitorUri, statisticsCallback);
        } else {
            monitor = null;
            localVideoProcessor = new SimulcastReporter(this::reportEncodeStats);
        }
        logger = FileLogger.create(this.logDir);
        PlatformInfo.init();
        initEglContext();
        initAudioEffect();
        debugHelper = DebugConfigFactory.create();

        ReportManager.getInstance().startMonitor(context, this.logDir);
        ReportManager.getInstance().report(new DeviceInfoMessage());
    }

    /**
     * For each stream type in the set, the bitrate comes from the reporter while frame rates come
     * from the encoder. Empty pooled stats give the rates when the encoder has none.
     */
    private void reportEncodeStats(Set<Integer> sizeSet) {
        for (int incoming : sizeSet) {
            EncodeStatInfo encodeStatInfo = videoEngine.getEncodeStatInfo(incoming);
            if (encodeStatInfo == null) {
                encodeStatInfo = EncodeStatInfo.obtain();
            }
            mediaEngine.updateEncodedVideoStats(localVideoProcessor.getBitrate(incoming), incoming,
                    encodeStatInfo.getEncodedFrameRate(), encodeStatInfo.getSkipFrameRate());
            encodeStatInfo.recycle();
        }
    }

    private void initFromContext(Context context, String appKey, boolean liveMode, int state) {
        EngineGlobals.appContext = context.getApplicationContext();
        EngineGlobals.appKey = appKey;
        EngineGlobals.inCall = false;
        // elapsedRealtime is monotonic and counts deep sleep, so wall clock changes do not shift
        // the session start.
        EngineGlobals.sessionStartTime = SystemClock.elapsedRealtime();
        // channelMode still holds its field initializer of 0 when the constructor runs this, so
        // ispType is always set to 0 here.
        EngineGlobals.ispType = channelMode;
        EngineGlobals.joinedRoom = liveMode;
        EngineGlobals.sdkState = state;
    }

    /**
     * The device is applied to Compat and the audio engine before the application is told. The app
     * callback runs later on the main thread.
     */
    private void notifyAudioDevice(final int device, final int connect, final Set<Integer> deviceSet, final boolean selected) {
        Compat.setAudioDevice(device);
        if (audioEngine != null) {
            audioEngine.onAudioDeviceChanged(device, connect);
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioDeviceChanged(device, deviceSet, selected);
            }
        });
    }

    private void acquireWakeLocks(boolean acquired) {
        // Both locks are acquired or released together, and only if the permission check passes.
        if (PermissionUtils.hasLockPermissions(EngineGlobals.appContext)) {
            setWifiLock(acquired);
            setPartialWakeLock(acquired);
        }
    }

    /**
     * The lock is held with no timeout. It stays held until setPartialWakeLock(false) releases it.
     */
    @SuppressLint("WakelockTimeout")
    private void setPartialWakeLock(boolean get) {
        Trace.info("RtcEngineImpl", (get ? "acquire" : "release") + " partial wake lock");
        if (get) {
            PowerManager pm = (PowerManager) EngineGlobals.appContext.getSystemService(Context.POWER_SERVICE);
            if (wakeLock == null && pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "com.netease.nrtc::wakeLock");
                // With reference counting off, one release frees the lock no matter how many times
                // it was acquired. The isHeld check then only skips a redundant acquire.
                wakeLock.setReferenceCounted(false);
            }
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                // Clearing the field lets the next acquire build a fresh lock through the null
                // check above.
                wakeLock = null;
            }
        }
    }

    private void setWifiLock(boolean lock) {
        Trace.info("RtcEngineImpl", (lock ? "acquire" : "release") + " high performance wifi lock");
        if (lock) {
            WifiManager wm = (WifiManager) EngineGlobals.appContext.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                // A new lock is created on every acquire request. With reference counting off, one
                // release frees it.
                wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF,
                        "com.netease.nrtc::wifiLock");
                wifiLock.setReferenceCounted(false);
                if (!wifiLock.isHeld()) {
                    WifiInfo info = wm.getConnectionInfo();
                    if (info != null) {
                        SupplicantState state = info.getSupplicantState();
                        NetworkInfo.DetailedState ds = WifiInfo.getDetailedStateOf(state);
                        // only hold the lock while wifi is connecting or connected
                        if (ds == NetworkInfo.DetailedState.OBTAINING_IPADDR
                                || ds == NetworkInfo.DetailedState.CONNECTED) {
                            wifiLock.acquire();
                        }
                    }
                }
            }
        } else {
            // If wifi was not connecting or connected when the lock was requested, it was never
            // acquired. In that case the lock is not released and the field keeps its value.
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
                wifiLock = null;
            }
        }
    }
}
