package com.netease.nrtc.engine.impl;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.LongSparseArray;
import android.util.SparseArray;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.executor.EngineExecutor;
import com.netease.nrtc.debug.DebugConfig;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcAudioCodec;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.internal.ConnectInfo;
import com.netease.nrtc.internal.LoginResInfo;
import com.netease.nrtc.internal.MediaStatistics;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.PeopleJoinInfo;
import com.netease.nrtc.internal.SessionInfo;
import com.netease.nrtc.internal.SessionMode;
import com.netease.nrtc.monitor.MonitorKeys;
import com.netease.nrtc.monitor.MonitorManager;
import com.netease.nrtc.monitor.statistics.StatisticsCollector;
import com.netease.nrtc.rec.listener.RecordListener;
import com.netease.nrtc.rec.listener.RecordStateListener;
import com.netease.nrtc.report.ReportManager;
import com.netease.nrtc.report.ReportStats;
import com.netease.nrtc.report.call.CallReporter;
import com.netease.nrtc.event.disconnect.DisconnectMessage;
import com.netease.nrtc.event.feedback.FeedbackMessage;
import com.netease.nrtc.event.login.LoginMessage;
import com.netease.nrtc.event.logout.LogoutMessage;
import com.netease.nrtc.sdk.audio.IPlayAudioCallBack;
import com.netease.nrtc.sdk.audio.IRemoteAudioCallBack;
import com.netease.nrtc.sdk.common.EglContextWrapper;
import com.netease.nrtc.utility.SubscribeUtils;
import com.netease.nrtc.utility.net.NetworkMonitor;
import com.netease.nrtc.utility.net.NetworkUtils;
import com.netease.nrtc.utility.session.SessionModeMonitor;
import com.netease.nrtc.video.LocalVideoProcessor;
import com.netease.nrtc.video.core.VideoCodecConfig;
import com.netease.nrtc.video.core.VideoEngine;
import com.netease.nrtc.video.core.VideoRenderer;
import com.netease.nrtc.voice.AudioEngine;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.config.AudioEffectConfig;
import com.netease.nrtc.voice.device.manager.AudioDeviceManager;
import com.netease.nrtc.voice.effect.AudioEffectLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngineImpl extends IRtcEngine implements AudioFrameSink, NEMediaEngineSink,
        RecordListener, RecordStateListener, SessionModeMonitor.Listener, NetworkMonitor.Listener,
        VideoRenderer, AudioEngineListener, AudioDeviceManager.Listener {

    /**
     * Static and volatile, so it is shared by all instances and written on each first connection.
     */
    private static volatile int protocolVersion;

    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    private Handler callbackHandler;

    private String channelName2;

    private int videoCodecIndex;

    private NEMediaEngine mediaEngine;

    private AudioEngine audioEngine;

    private VideoEngine videoEngine;

    private AtomicInteger engineState = new AtomicInteger(1);

    private AudioDeviceManager audioDeviceManager;

    private AtomicBoolean connected = new AtomicBoolean(false);

    private AtomicBoolean audioActive = new AtomicBoolean(false);

    private AtomicBoolean destroyed = new AtomicBoolean(false);

    private AtomicInteger reconnectCount = new AtomicInteger(0);

    private AtomicBoolean reconnectPending = new AtomicBoolean(false);

    private IRtcEventHandler eventHandler;

    private boolean videoEnabled = false;

    private EglContextWrapper eglContext;

    private boolean multiMode;

    private final MonitorManager monitor;

    private String connectionTag = "";

    private volatile int channelMode = 0;

    private AtomicInteger activeUid = new AtomicInteger(-1);

    private int publishWidth = 2;
    private int publishHeight = 1;

    private volatile SparseArray<StatisticsCollector> collectors = new SparseArray<StatisticsCollector>(3);
    private int audioSpecialCodec;
    private int audioCodec2;
    private int audioChannelCount = 2;

    private int qosTurnOffVideo = 3;

    private int minKeepAudioMode = 3;

    private int arqMode = 2;

    private int callMode = 1;

    private boolean encryptionEnabled = false;

    private int bweMode = 1;

    private boolean audioHighQuality;
    private int serverRecordMode;
    private boolean serverAudioRecord;
    private boolean serverRecordSpeaker;
    private boolean serverVideoRecord;

    private RtcConfig config;

    private int callStartTime;

    private int frameRate;

    private boolean audioCallProximity;

    private LongSparseArray<PeopleJoinInfo> joinInfos = new LongSparseArray<PeopleJoinInfo>();

    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<Long, UserSubscribeInfo>(6);

    private MediaStatistics autoConfig = new MediaStatistics();

    private boolean autoPublish = true;

    private boolean autoSubscribe = true;

    private int dualStreamMode = 1;
    private int highResCount = 1;
    private int lowResCount = 1;

    private int publishFallbackOption = 2;

    private volatile boolean callActive;

    private volatile boolean audioSubscribed;

    private Map<Long, AudioStats2> remoteUsers;

    private Map<Long, AudioStats2> lowEnergyUsers;

    private LocalVideoProcessor localVideoProcessor;

    private DebugConfig debugHelper;

    private int loginStatus;

    private int resolutionCap;

    private int encodeFlag;

    private AudioEffectLoader audioEffectLoader;

    /**
     * Runnable that hands the event handler to {@link #dispatch} when one is set.
     */
    abstract static class EventTask implements Runnable {
        /**
         * The handler is captured when the task is created, so a handler set later does not reach
         * tasks already queued.
         */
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
     * Video and audio share the one autoSubscribe flag.
     */
    @Override
    public synchronized boolean isAutoSubscribeVideo() {
        return autoSubscribe;
    }

    @Override
    public synchronized boolean isAutoSubscribeAudio() {
        return autoSubscribe;
    }


    @Override
    public synchronized int setLocalVideoSimulcastModel(int mode) {
        int curState = engineState.get();
        // The model can only be changed in state 1, the state before joinChannel.
        if (curState != 1) {
            Trace.e("RtcEngineImpl", -300000L, "setLocalVideoSimulcastModel err , must before joinChannel");
            return -1;
        }

        if (isIllegalSimulcastMode(mode)) {
            Trace.e("RtcEngineImpl", -300000L, "setLocalVideoSimulcastModel param illegal  , see NRtcConstants.Subscribe , mode = " + mode);
            return -1;
        }
        // Any mode other than 0 is recorded as 2, and mode 0 as 1.
        MonitorKeys.record(MonitorKeys.SIMULCAST_MODEL, (mode != 0) ? 2 : 1);

        autoConfig.setSimulcastMode(mode);

        Trace.i("RtcEngineImpl", -300000L, "setLocalVideoSimulcastModel , mode = " + mode);

        return 0;
    }

    @Override
    public synchronized int subscribeVideo(long uid, int type) {
        if (engineState.get() != 3) {
            Trace.e("RtcEngineImpl", -300000L, "subscribe video but not running \uff0c status = " + engineState.get() + " , uid = " + uid);
            return -1;
        }

        if (SubscribeUtils.isIllegalVideoType(type)) {
            Trace.e("RtcEngineImpl", -300000L, "subscribe video type err , uid = " + uid + ", type = " + type);
            return -1;
        }

        // A nonzero code is returned to the caller unchanged, with nothing subscribed.
        int ret = getSubscribeErrorCode();

        if (ret == 0) {

            UserSubscribeInfo info = remoteSessions.get(uid);
            int preType = info != null ? info.getVideoType() : -1;

            // another video type is already subscribed for this user
            if (preType != -1 && preType != type) {
                Trace.e("RtcEngineImpl", -300000L,
                        "subscribe video type err , must un subscribe first, uid = " + uid
                                + ", type = " + type + " , pre = " + preType);
                return -700;
            }

            ret = startSubscribe(uid, type);
        }

        Trace.i("RtcEngineImpl", -300000L, "subscribe video , uid = " + uid + ", type = " + type + ", result = " + ret);

        return ret;
    }

    @Override
    public synchronized int unsubscribeVideo(long uid) {
        if (engineState.get() != 3) {
            Trace.e("RtcEngineImpl", -300000L, "un subscribe video but not running \uff0c status = " + engineState.get() + " , uid = " + uid);
            return -1;
        }

        int ret = getSubscribeErrorCode();

        if (ret == 0) {
            ret = getPeerStatus(uid);
        }

        Trace.i("RtcEngineImpl", -300000L, "un  subscribe video , uid = " + uid + " result = " + ret);

        return ret;
    }

    @Override
    public synchronized int subscribeActiveAudio() {
        if (engineState.get() != 3) {
            Trace.e("RtcEngineImpl", -300000L, "subscribe active audio but not running \uff0c status = " + engineState.get());
            return -1;
        }

        // The attempt is recorded before the error checks, so failed calls are counted too.
        MonitorKeys.record(MonitorKeys.SUBSCRIBE_ACTIVE_AUDIO);

        int ret = getSubscribeErrorCode();

        if (ret == 0) {
            ret = getVideoSendState();
        }

        Trace.i("RtcEngineImpl", -300000L, "subscribe active audio  \uff0c result = " + ret);

        return ret;
    }

    @Override
    public synchronized int unsubscribeActiveAudio() {
        if (engineState.get() != 3) {
            Trace.e("RtcEngineImpl", -300000L, "un subscribe active audio but not running \uff0c status = " + engineState.get());
            return -1;
        }

        int ret = getSubscribeErrorCode();

        if (ret == 0) {
            ret = getVideoRecvState();
        }

        Trace.i("RtcEngineImpl", -300000L, "un subscribe active audio  \uff0c result = " + ret);

        return ret;
    }

    @Override
    public synchronized int setPublishFallbackOption(int option) {
        // Rejected only in state 3. In any other state the option is stored without any range
        // check.
        if (engineState.get() == 3) {
            Trace.e("RtcEngineImpl", -300000L, "set publish fallback option but is running \uff0c status = " + engineState.get());
            return -1;
        }

        Trace.i("RtcEngineImpl", -300000L, "set publish fallback option \uff0c option = " + option);

        publishFallbackOption = option;

        return 0;
    }

    @Override
    public synchronized boolean registerRemoteAudioCallBack(long uid, IRemoteAudioCallBack callBack) {
        if (null == audioEngine) {
            Trace.w("RtcEngineImpl", "register remote audio call back , but voe is null , uid : " + uid + ", callback :" + callBack);
            // With no audio engine, clearing a callback (null) counts as success and registering
            // one fails.
            return null == callBack ? true : false;
        }

        // Only users in remoteUsers can take a callback. This includes the local user once
        // connected.
        if (!remoteUsers.containsKey(uid)) {
            Trace.w("RtcEngineImpl", "register remote audio call back , but not find user , uid : " + uid + ", callback :" + callBack);
            return null == callBack ? true : false;
        }

        Trace.i("RtcEngineImpl", "register remote audio call back , uid : " + uid + ", callback :" + callBack);

        MonitorKeys.record(MonitorKeys.REMOTE_AUDIO_CALLBACK);

        return audioEngine.registerRemoteAudioCallBack(uid, callBack);
    }

    @Override
    public synchronized boolean registerPlayAudioCallBack(IPlayAudioCallBack callBack) {
        if (null == audioEngine) {
            Trace.w("RtcEngineImpl", "register play audio call back , but voe is null ,  callback :" + callBack);
            return null == callBack ? true : false;
        }

        Trace.i("RtcEngineImpl", "register play audio call back , callback : " + callBack);

        MonitorKeys.record(MonitorKeys.PLAY_AUDIO_CALLBACK);

        return audioEngine.registerPlayAudioCallBack(callBack);
    }

    @Override
    public synchronized void rate(int quality, String desc) {
        // Ratings given before a config exists are dropped.
        if (config == null) {
            return;
        }

        ReportManager.getInstance().report(
                new FeedbackMessage(channelName2, config.channel, quality, desc));
    }

    private void reportCallStart() {
        CallReporter.report(EngineGlobals.appContext, config, channelName2, buildEngineConfig());
    }

    private void startPublishing() {
        applyMediaConfig();
        applyCallStartTime();
    }

    private void applyMediaConfig() {
        // Without a media engine the config is dropped with no error. The network type is read at
        // the moment of the call.
        if (mediaEngine != null) {
            mediaEngine.setMediaConfig(publishWidth, publishHeight, NetworkUtils.getNetworkType(EngineGlobals.appContext),
                    channelMode, audioHighQuality, callMode, qosTurnOffVideo, minKeepAudioMode, encryptionEnabled,
                    arqMode, frameRate);
        }
    }

    private void applyCallStartTime() {
        int callStartTimestampEpoch = -1;
        int callStartTimestampSec = -1;
        // Milliseconds are turned into seconds, e.g. 5000 gives 5. Zero or a negative value is
        // sent as -1, and the second argument is always -1.
        if (callStartTime > 0) {
            callStartTimestampEpoch = callStartTime / 1000;
        }

        mediaEngine.setCallStartTime(callStartTimestampEpoch, callStartTimestampSec);
    }

    @Override
    public void onLogin(LoginResInfo info) {
        // Login handling runs on the engine executor instead of the caller's thread.
        EngineExecutor.execute(() -> handleLogin(info));
    }

    @Override
    public void onReLogin(LoginResInfo info) {
        EngineExecutor.execute(() -> handleReLogin(info));
    }

    private void handleLogin(LoginResInfo info) {
        if (mediaEngine != null) {
            mediaEngine.setLoginSucceeded(info.getResult() == 200L);
        }

        // Consumes the flag, so only one login result can see isInit as true and the login report
        // is sent once; later results with the flag already false skip it.
        boolean isInit = audioActive.compareAndSet(true, false);

        // Consumed the same way as audioActive. When neither flag was set, only the status, tag
        // and monitor are updated and the method returns before any event is posted.
        boolean isReconnect = destroyed.compareAndSet(true, false);

        if (isInit) {
            reportLoginInfo(info);
        }

        loginStatus = (int) info.getResult();

        if (StringUtils.isNotEmpty(info.getTag())) {
            connectionTag = info.getTag();
        }

        if (monitor != null) {

            // The local copy shadows the field for the monitor checks below. A 101 result counts
            // as a relogin for the monitor.
            int loginStatus = this.loginStatus;
            if (loginStatus != 101) {
                if (loginStatus == 200) {
                    monitor.getJoinTimer().markConnected();

                    Trace.i("RtcEngineImpl", "onConnectedServer, signalElapsed->" + monitor.getJoinTimer().getSignalElapsed()
                            + ", connectElapsed->" + monitor.getJoinTimer().getConnectElapsed());

                }
            } else {
                monitor.onRelogin();
            }

        }

        // -1 is reported as the join time when there is no monitor.
        int elapsedTime = monitor == null ? -1 : monitor.getJoinTimer().getElapsed();

        if (!isInit && !isReconnect) {
            return;
        }

        Trace.i("RtcEngineImpl", "onConnectedServer->" + info.toString() + " , reconnected = " + isReconnect);

        if (engineState.get() != 3) {
            Trace.i("RtcEngineImpl", "status not running");
            return;
        }

        // This can only turn high quality audio off. It stays on only if it was requested and both
        // the server and the local audio engine allow it.
        audioHighQuality = audioHighQuality && info.isHighQualityAudio() && audioEngine.isHighQualitySupported();

        // A 200 result resets the retry budget. A 101 result while a reconnect is pending tries to
        // log in again at once and returns before any join event is posted.
        if (loginStatus == 200) {
            reconnectPending.set(false);
            reconnectCount.set(0);
        } else if (loginStatus == 101 && reconnectPending.get()) {
            Trace.i("RtcEngineImpl", "relogin from pending reconnect!");
            if (tryRelogin()) {
                Trace.i("RtcEngineImpl", "pending consumed, relogining!");
                return;
            }
        }

        // On the first login the join result is always delivered, whatever the code. A 101 result
        // also triggers the call start report.
        if (isInit) {
            int timeMs = elapsedTime;
            postEventAsync(callbackHandler,
                    new EventTask(eventHandler) {
                        @Override
                        void dispatch(IRtcEventHandler handler) {
                            handler.onJoinedChannel((int) info.getResult(),
                                    info.getDetail(), info.getExtra(), timeMs);

                        }
                    }
            );

            if (loginStatus == 101) {
                reportCallStart();
            }
        } else if (loginStatus == 101) {
            // Two retries are allowed. After that the failure is reported as a disconnect with
            // reason 1, both to the handler and as a DisconnectMessage.
            if (reconnectCount.get() < 2) {
                Trace.i("RtcEngineImpl", "relogin timeout, try again!");

                tryRelogin();
            } else {
                postEvent(callbackHandler,
                        new EventTask(eventHandler) {
                            @Override
                            void dispatch(IRtcEventHandler handler) {
                                handler.onDisconnectServer(1);
                            }
                        }
                );

                if (config != null) {
                    ReportManager.getInstance().report(new DisconnectMessage(config.userId, "1"));
                }

                reportCallStart();
            }
        } else {
            // On a reconnect, success (200) stays silent and any other result except 101 is
            // reported through onJoinedChannel.
            if (loginStatus != 200) {
                int timeMs = elapsedTime;
                postEventAsync(callbackHandler,
                        new EventTask(eventHandler) {
                            @Override
                            void dispatch(IRtcEventHandler handler) {
                                handler.onJoinedChannel((int) info.getResult(),
                                        info.getDetail(), info.getExtra(), timeMs);

                            }
                        }
                );
            }
        }

        // in multi mode there is no peer handshake, so the connection is simulated
        if (loginStatus == 200 && multiMode) {
            simulateConnected();
        }

    }

    private void handleReLogin(LoginResInfo info) {
        Trace.i("RtcEngineImpl", "re login call back , result = " + (null == info ? "null" : info.getResult()));

        // Only a 200 relogin publishes again. A null info or any other result is only logged.
        if (info != null && info.getResult() == 200L) {
            publishAfterLogin();
        }
    }

    private void publishAfterLogin() {
        if (engineState.get() != 3) {
            Trace.e("RtcEngineImpl", "after login try publish , but status is :" + engineState.get());
            return;
        }

        updateQosStrategy(false);

        // -1001 marks an attempt that was not made, so the log tells skipped apart from failed.
        int pubResult = -1001;
        if (!isAudience()) {
            // Video is only published by a non-audience user with video enabled, and only if auto
            // publish is on or callActive is set.
            if (videoEnabled && (autoPublish || callActive)) {
                pubResult = doPublishVideo();
            }
        }

        int subResult = -1001;
        // The audio step runs when auto subscribe is on or audioSubscribed is set.
        if (autoSubscribe || audioSubscribed) {
            subResult = getVideoSendState();
        }

        Trace.i("RtcEngineImpl", -300000L, "after login , pub result = " + pubResult + ", sub audio = " + subResult + ", auto pub = " +
                autoPublish + ", auto sub = " + autoSubscribe + ", pre pub = " + callActive + ", pre sub = " + audioSubscribed);
    }

    private void reportChannelInfo() {
        if (config == null) {
            return;
        }
        ReportManager.getInstance().report(
                new LogoutMessage(config.channel, ReportStats.getInstance().getLongCounters(),
                        ReportStats.getInstance().getCounters()));
    }

    private void reportLoginInfo(LoginResInfo info) {
        LoginMessage loginMeesage = new LoginMessage();
        // Without a config, the user and channel ids are left unset in the report.
        if (config != null) {
            loginMeesage.setUserId("" + config.userId);
            loginMeesage.setChannelId("" + config.channel);
        }
        loginMeesage.setMeetingMode(multiMode);
        loginMeesage.setARecord(serverAudioRecord);
        loginMeesage.setVRecord(serverVideoRecord);
        loginMeesage.setRecordType(serverRecordMode);
        loginMeesage.setHostSpeaker(serverRecordSpeaker);
        // Without a media engine, the server IP comes from a freshly obtained SessionInfo.
        SessionInfo sessionInfo = mediaEngine != null ? mediaEngine.getSessionInfo() : SessionInfo.obtain();
        loginMeesage.setServerIp(sessionInfo.getServerIp());
        loginMeesage.setQosAlgorithm(bweMode);
        loginMeesage.setResult((int) info.getResult());
        loginMeesage.setChipEncoders(VideoCodecConfig.getChipEncoders());
        loginMeesage.setChipDecoders(VideoCodecConfig.getChipDecoders());
        ReportManager.getInstance().report(loginMeesage);
    }

    private void simulateConnected() {
        // Both versions are set to the local protocol version, so the negotiated version equals
        // the local one. The info then goes through the normal onConnected path.
        ConnectInfo info = new ConnectInfo();
        info.setAudioCodec(AudioEffectConfig.getAudioCodecMask(multiMode));
        info.setVideoCodec(VideoCodecConfig.getVideoCodecMask(multiMode));
        info.setVideoResolution(VideoCodecConfig.getMaxResolution(multiMode));
        info.setLocalVersion(NEMediaEngine.getProtocolVersion());
        info.setRemoteVersion(NEMediaEngine.getProtocolVersion());
        info.setStatus(0);
        info.setSessionMode(SessionMode.encode(10));
        onConnected(info);
    }

    @Override
    public void onConnected(ConnectInfo info) {
        EngineExecutor.execute(() -> handleConnectInfo(info));
    }

    private synchronized void handleConnectInfo(ConnectInfo info) {
        Trace.i("RtcEngineImpl", "onConnected");
        Trace.i("RtcEngineImpl", info.toString());

        if (engineState.get() != 3) {
            Trace.i("RtcEngineImpl", "status not running");
            return;
        }

        if (connected.compareAndSet(false, true)) {
            // first connection: negotiate protocol version and codecs with the remote side
            protocolVersion = (int) Math.min(info.getLocalVersion(), info.getRemoteVersion());

            Trace.i("RtcEngineImpl", "my protocol version -> " + info.getLocalVersion());
            Trace.i("RtcEngineImpl", "remote protocol version -> " + info.getRemoteVersion());

            // The local user is stored with the user id in timestamp and the negotiated version in
            // sampleRate, the same fields handlePeopleJoined fills for peers. This entry is also
            // what lets registerRemoteAudioCallBack accept the local uid.
            AudioStats2 stats = new AudioStats2();
            stats.timestamp = config.userId;
            stats.sampleRate = protocolVersion;
            remoteUsers.put(config.userId, stats);

            if (monitor != null) {
                monitor.onSelfJoined(config.userId);
            }

            int localCodec = AudioEffectConfig.getAudioCodecMask(multiMode);

            // A special codec other than -1 replaces the local codec mask before matching.
            if (audioSpecialCodec != -1) {
                Trace.e("RtcEngineImpl", "has special audio codec = " + audioSpecialCodec);
                localCodec = audioSpecialCodec;
            }

            int sameCodecMask = mostFrequentDigit((int) info.getAudioCodec(), localCodec);

            audioCodec2 = sameCodecMask;

            // If the matched codec is unsupported, codec 4 is used instead, so the encoder always
            // gets a supported value.
            if (!RtcAudioCodec.isSupported(audioCodec2)) {
                Trace.e("RtcEngineImpl", "confirm audio codec not supported(" + audioCodec2 + ")");
                audioCodec2 = 4;
            }

            Trace.i("RtcEngineImpl", "audio codec for encoder = " + audioCodec2);

            encodeFlag = (int) info.getVideoCodec();
            Trace.i("RtcEngineImpl", "video codec index -> " + encodeFlag);

            Trace.i("RtcEngineImpl", "video other decode resolution index -> " + info.getVideoResolution());

            resolutionCap = (int) info.getVideoResolution();

            Trace.i("RtcEngineImpl", "video encode resolution max = " + resolutionCap);

            // Negotiated versions below 24 turn off high quality audio, even if login allowed it.
            if (protocolVersion < 24) {
                Trace.i("RtcEngineImpl", "disable audio high quality");
                audioHighQuality = false;
            }

            // High profile needs version 39 or above and is never used in multi mode.
            boolean useHighProfile =
                    protocolVersion >= 39 && !multiMode;
            if (useHighProfile) {
                Trace.i("RtcEngineImpl", "video use high profile!");
            }

            publishAfterLogin();

            audioDeviceManager.configure(
                    videoEnabled ? 0 : 2,
                    audioCallProximity,
                    this);
            // Proximity handling is only switched on for audio-only calls.
            audioDeviceManager
                    .setProximityEnabled(!videoEnabled && audioCallProximity);

            SessionModeMonitor instance = SessionModeMonitor.getInstance();
            // Multi mode always uses session mode 0 and ignores what the connect info says.
            instance.setMode(multiMode ? 0 :
                    SessionMode.decode(
                            info.getSessionMode()));

            // An audience member sends neither voice nor video.
            if (isAudience()) {
                Trace.i("RtcEngineImpl", "role is audience");
            } else {
                // A failed voice send is only reported as device event 3002. Video start and call
                // setup go on anyway.
                if (!startVoiceSend()) {
                    postEvent(callbackHandler,
                            new EventTask(eventHandler) {
                                @Override
                                void dispatch(IRtcEventHandler handler) {
                                    handler.onDeviceEvent(3002,
                                            "start voice send error");
                                }
                            });
                }

                startVideo();
            }

            postEventAsync(callbackHandler,
                    new EventTask(eventHandler) {
                        @Override
                        void dispatch(IRtcEventHandler handler) {
                            Trace.i("RtcEngineImpl", "notify onCallEstablished");
                            handler.onCallEstablished();
                        }
                    }
            );

            // replay users that joined before the connection was established
            int size = joinInfos.size();
            // connected is already true, so replayed joins are not put back into joinInfos. The
            // map is cleared once all the entries have been passed on.
            for (int i = 0; i < size; i++) {
                long peerId = joinInfos.keyAt(i);

                onPeopleJoined(peerId, joinInfos.get(peerId));
            }

            joinInfos.clear();

            if (localVideoProcessor != null) {
                localVideoProcessor.start();
            }
            debugHelper.apply(this, multiMode, dualStreamMode, highResCount, lowResCount);
        } else {
            // reconnected
            publishAfterLogin();

            Trace.i("RtcEngineImpl", "reConnecting");

        }
    }

    @Override
    public void onServerDisconnected(final int reason) {
        EngineExecutor.execute(() -> handleServerDisconnected(reason));
    }

    private void handleServerDisconnected(final int reason) {
        Trace.i("RtcEngineImpl", "onDisconnectServer:" + reason);

        if (engineState.get() != 3) {
            Trace.i("RtcEngineImpl", "status not running");
            return;
        }

        if (isMultiMode()
                && reason == 1
                && needsLogin()) {
            // getAndIncrement lets this path try again at most twice (counts 0 and 1) until a 200
            // login resets the count.
            if (reconnectCount.getAndIncrement() < 2) {
                Trace.i("RtcEngineImpl", "disconnect server, login again!");

                tryRelogin();
            }
        }

        // After leaving, the disconnect is still reported below unless destroyed is set.
        if (reason == 3) {
            leaveChannel();
        }

        // While destroyed is set, no disconnect report or callback is sent.
        if (!destroyed.get()) {
            if (config != null) {
                ReportManager.getInstance().report(
                        new DisconnectMessage(config.userId, String.valueOf(reason)));
            }

            postEvent(callbackHandler, new EventTask(eventHandler) {
                @Override
                void dispatch(IRtcEventHandler handler) {
                    handler.onDisconnectServer(reason);
                }
            });
        }
    }


    @Override
    public void onPeerDisconnected() {
        Trace.i("RtcEngineImpl", "onPeerDisconnected");
    }

    @Override
    public void onPeopleJoined(final long uid, final PeopleJoinInfo info) {
        EngineExecutor.execute(() -> handlePeopleJoined(uid, info));
    }

    private synchronized void handlePeopleJoined(final long uid, PeopleJoinInfo info) {
        Trace.i("RtcEngineImpl", "onUserJoin->" + uid + ", " + info.toString());

        // This check comes before the state check, so joins that arrive before connecting are kept
        // whatever the state. A second join for the same uid replaces the stored info.
        if (!connected.get()) {
            // kept until the connection is established
            joinInfos.put(uid, info);

            Trace.i("RtcEngineImpl", "pending user");

            return;
        }

        if (engineState.get() != 3) {
            Trace.i("RtcEngineImpl", "status not running");
            return;
        }

        // On a repeated join the old stats entry is kept as it is, and its version and frame count
        // are not refreshed. Only the render, decode, receive and playout paths are torn down
        // before being started again below.
        if (remoteUsers.containsKey(uid)) {
            // user joined again: clear its previous streams
            videoEngine.removeRender(uid);
            videoEngine.removeDecoder(uid);

            videoEngine.removeReceiver(uid);

            audioEngine.removePlayout(uid);

            audioEngine.removeReceiver(uid);

            audioEngine.removeStream(uid);
        } else {
            AudioStats2 stats = new AudioStats2();
            stats.timestamp = uid;
            stats.sampleRate = (int) info.getVersion();
            stats.channels = info.getChannels();
            stats.frameCount = info.getFrameCount();
            stats.lastUpdateTime = SystemClock.elapsedRealtime();

            remoteUsers.put(uid, stats);

            // A frame count of 0 from the join info is the only thing that puts a user into
            // lowEnergyUsers.
            if (stats.frameCount == 0) {
                lowEnergyUsers.put(uid, stats);

                Trace.i("RtcEngineImpl", "user " + uid + " is low energy!");
            }
        }

        if (monitor != null) {
            monitor.onUserJoined(uid);
        }

        startVoicePlayout(uid);
        startVideoReceive(uid);

        applyVideoResolution();

        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onUserJoined(uid);
            }
        });
    }

}
