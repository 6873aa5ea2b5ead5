/*
 * Runs a real-time audio and video call on Android by coordinating a native media engine with
 * separate audio, video and recording engines. The constructor loads and version-checks the native
 * library, creates those engines with this object as their sink and listener, and takes wake and
 * wifi locks. joinChannel turns RtcConfig, values set through setParameters and gray-release
 * settings into an NEMediaEngineConfig and logs in. Native callbacks for login, connection, users,
 * publish and subscribe are moved onto EngineExecutor or Dispatcher, update the shared
 * remoteUsers, remoteSessions and remoteSubscribeInfos collections, and reach the app as EventTask
 * objects on a main-looper Handler. dispose releases the media, audio and video engines and clears
 * their references.
 */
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
import com.netease.nrtc.monitor.statistics.QosStatsReporter;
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
import android.os.Build;
import android.text.TextUtils;
import com.netease.nrtc.base.annotation.Privilege;
import com.netease.nrtc.engine.rawapi.RtcParameters;
import com.netease.nrtc.utility.SystemUtils;
import com.netease.nrtc.utility.video.VideoUtils;
import com.netease.nrtc.voice.device.AudioDeviceParameters;
import java.io.File;
import android.util.Pair;
import com.netease.nrtc.compat.CompatibilityConfig;
import com.netease.nrtc.debug.DebugConfigLoader;
import com.netease.nrtc.engine.rawapi.RtcAgcConfig;
import com.netease.nrtc.engine.rawapi.RtcAgcMode;
import com.netease.nrtc.event.function.FunctionMessage;
import com.netease.nrtc.event.function.FunctionType;
import com.netease.nrtc.voice.config.AudioEffectConfig;
import unnamed.JsonObject2;
import com.netease.nrtc.base.FileUtils;
import com.netease.nrtc.base.codec.TextEncoder;
import com.netease.nrtc.base.handler.HandlerUtils;
import com.netease.nrtc.config.ConfigKeys;
import com.netease.nrtc.config.GrayConfig;
import com.netease.nrtc.config.GrayConfigInfo;
import com.netease.nrtc.engine.rawapi.VoiceRxStatistics;
import com.netease.nrtc.monitor.MonitorCenter;
import com.netease.nrtc.event.audiodump.AudioDumpMessage;
import com.netease.nrtc.sdk.video.IVideoCapturer;
import com.netease.nrtc.utility.ConfigUtils;
import com.netease.nrtc.utility.RtcConfigHelper;
import com.netease.nrtc.utility.SharedResources;
import com.netease.nrtc.utility.UtilHelper;
import com.netease.nrtc.utility.state.StateMonitor;
import com.netease.nrtc.video.engine.VideoProfile;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;
import com.netease.nrtc.internal.ClientSocks5Info;
import com.netease.nrtc.internal.LoginExtraConfig;
import com.netease.nrtc.internal.NEMediaEngineConfig;
import com.netease.nrtc.settings.SettingKeys;
import com.netease.nrtc.settings.SettingStore;
import com.netease.nrtc.utility.audio.AudioManagerHelper;
import com.netease.nrtc.video.core.ScreenProfile;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.voice.config.VoiceConfig;
import java.util.Collection;
import android.opengl.EGLContext;
import com.netease.nrtc.base.Permissions;
import com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler;
import com.netease.nrtc.video.engine.VideoFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.netease.nrtc.base.executor.EngineExecutor;
import com.netease.nrtc.engine.rawapi.RtcAudioCodec;
import com.netease.nrtc.internal.ConnectInfo;
import com.netease.nrtc.internal.LoginResInfo;
import com.netease.nrtc.internal.SessionMode;
import com.netease.nrtc.report.call.CallReporter;
import com.netease.nrtc.event.disconnect.DisconnectMessage;
import com.netease.nrtc.event.feedback.FeedbackMessage;
import com.netease.nrtc.event.login.LoginMessage;
import com.netease.nrtc.event.logout.LogoutMessage;
import com.netease.nrtc.sdk.audio.IPlayAudioCallBack;
import com.netease.nrtc.sdk.audio.IRemoteAudioCallBack;
import com.netease.nrtc.utility.SubscribeUtils;
import com.netease.nrtc.utility.session.SessionModeMonitor;
import com.netease.nrtc.config.ConfigStore;
import com.netease.nrtc.config.EncodeKeys;
import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.dispatch.Dispatcher;
import com.netease.nrtc.internal.NetTypes;
import com.netease.nrtc.internal.PublishVideoProfile;
import com.netease.nrtc.report.firstrecv.FirstFrameEvent;
import com.netease.nrtc.report.firstrecv.FirstPackageEvent;
import com.netease.nrtc.event.ipchange.IpChangeMessage;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.netease.nrtc.utility.VideoProfileUtils;
import com.netease.nrtc.utility.network.NetworkUtils;
import com.netease.nrtc.utility.profile.VideoProfileManager;
import com.netease.nrtc.video.codec.type.VideoCodecInfo;
import com.netease.nrtc.voice.frame.WrappedNativeAudioFrame;
import com.netease.nrtc.sdk.audio.AudioFrame;
import com.netease.nrtc.utility.MediaTypeUtils;
import com.netease.nrtc.utility.VideoResolutionUtils;
import com.netease.nrtc.video.engine.VideoResolution;
import com.netease.nrtc.video.engine.VideoResolutions;
import com.netease.nrtc.voice.AudioMixing;
import java.util.HashMap;

/**
 * Engine front end that also acts as the sink and listener for its own media, audio, video, record
 * and stats engines. Calls from those engines and from the public API both land here, which is why
 * some state is atomic, volatile or held in concurrent maps.
 *
 * Engine behind IRtcEngine. engineState moves 1 -> 2 in joinChannel, then to 3 on success or back
 * to 1 on failure. leaveChannel moves it 3 -> 4 and back to 1. Public entry points that change
 * state are synchronized on this instance.
 *
 * Central engine object. It builds the native media engine config and starts or stops audio and
 * video per user. In the per-user helpers a uid of -1 means every user in remoteUsers, and the
 * local user id is treated specially.
 */
public class RtcEngineImpl extends IRtcEngine
        implements AudioFrameSink, NEMediaEngineSink, RecordCallback,
        RecordStateCallback, DeviceMonitor.Listener, NetworkWatcher.Listener, VideoRenderer,
        AudioEngineListener, AudioDeviceManager.Listener {

    /**
     * Runnable posted to callbackHandler that captures the event handler when it is built. A task
     * built after dispose has cleared eventHandler carries null and does nothing when it runs.
     * Subclasses put their single handler call in dispatch.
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
     * Negotiated protocol version: the smaller of the local and remote versions from the first
     * ConnectInfo. startVoiceSend picks audio type 80 when it equals 44. It is static, so every
     * instance shares it.
     */
    private static volatile int protocolVersion;
    private int connectState;
    /**
     * Multi-user mode from key_session_multi_mode. When false, role changes, manual publish and
     * subscribe calls are refused, and publish or subscribe result callbacks are not forwarded to
     * the app.
     */
    private boolean multiMode;
    /**
     * Local audio mute chosen by muteLocalAudioStream. startVoiceSend reapplies it to the audio
     * engine each time it builds a new send config.
     */
    private boolean audioMuted;
    /**
     * Raw key_video_capture_orientation value. It is converted with VideoUtils.toRotation before
     * it reaches the video engine.
     */
    private int captureOrientation;
    private boolean videoRotateInRendering;
    private int serverRecordMode;
    /**
     * Live flag from key_session_live_mode. It only takes effect together with multiMode, as in
     * isVideoAllowed and the live fields of the engine config.
     */
    private boolean liveMode;
    private int networkType;
    /**
     * Layout sent with login when non-null. After a live join, its mode selects the recorded
     * SESSION_TYPE_LIVE value: mode + 1, or 0 without a layout.
     */
    private RtcLiveCompositingLayout liveCompositingLayout;
    private boolean serverAudioRecord;
    private boolean serverVideoRecord;
    private boolean serverRecordSpeaker;
    /**
     * Becomes true once prepareLocalRecord has created a record folder and initialized the
     * recorder. Later recording calls reuse that setup.
     */
    private boolean recordReady;
    /**
     * publishHeight is updated by onVideoSenderCodecChanged. applyMediaConfig passes it to
     * setMediaConfig together with publishWidth.
     */
    private int publishWidth;
    private int publishHeight;
    /**
     * Call start time, divided by 1000 before use in fillStats and applyCallStartTime. A value of
     * -1 or less is passed on as -1.
     */
    private int callStartTime;
    /**
     * Filled by initCodecs with VideoCodecConfig.getDefaultCodec(multiMode) and logged as the
     * default video codec.
     */
    private int maxVideoBitrate;
    /**
     * Audio file format for local recording. startAudioRecording(int) and prepareLocalRecord apply
     * it to the recorder; resetState sets 4.
     */
    private int recordFormat;
    /**
     * Preview quality index. 0 means the preview follows the publish profile, as in
     * getSubscribeProfile and clampVideoIndex.
     */
    private int videoPreviewQuality;
    /**
     * Encryption key, set together with encryptType through parameters. Both go only into
     * buildLoginConfig and are left out of the parameter log.
     */
    private String encryptKey;
    private boolean recordDataThread;
    private boolean recordMixed;
    private boolean screenSharing;
    /**
     * Created in the constructor with this object as listener and handed to the audio engine. It
     * preloads effects and is released in dispose.
     */
    private AudioEffectLoader audioEffectLoader;
    /**
     * True after doPublishVideo succeeds and false after doUnpublishVideo succeeds, so it records
     * whether local video is currently published. The statistics thread reads it, hence volatile.
     */
    private volatile boolean callActive;
    /**
     * Set by the audio subscribe and unsubscribe results. When false, getAudioRxInfo reports a
     * stuck interval of -1, and publishAfterLogin restores the audio subscription only if auto
     * subscribe is on.
     */
    private volatile boolean audioSubscribed;
    /**
     * Default EGL context created in the constructor. It is released and dropped as soon as the
     * app supplies a different shared context.
     */
    private EglContextWrapper eglContext;
    /**
     * Loopback switches from parameters, copied into the engine config at login. The video flag
     * also goes to the profiling session.
     */
    private boolean netlibAudioLoopback;
    private boolean netlibVideoLoopback;
    /**
     * Crop ratio from key_video_fixed_crop_ratio. It is pushed to the video engine at once and
     * again by startVideo.
     */
    private int fixedCropRatio;
    private int encryptType;
    /**
     * Whether the proximity sensor may be used. switchToVideoMode turns proximity off; after
     * connection it is enabled only for calls without video.
     */
    private boolean audioCallProximity;
    /**
     * Passed to ProfileManager.setTestServer when profiling starts in joinChannel.
     */
    private boolean profilesOnTestServer;
    /**
     * Publish quality index from key_video_quality. getPublishProfile limits it by device level,
     * by the quality limiter and by the negotiated cap.
     */
    private int videoQuality;
    /**
     * Default audio codec chosen by initCodecs and sent in the login config.
     */
    private int audioCodec;
    /**
     * Audio codec agreed in handleConnectInfo, falling back to 4 when unsupported. startVoiceSend
     * builds the voice send config from it.
     */
    private int audioCodec2;
    /**
     * Call configuration stored by applyConfig. Many methods read config.userId and config.channel
     * and expect a join to have set it.
     */
    private RtcConfig config;
    private NEMediaEngine mediaEngine;
    /**
     * Created by RecorderFactory in initEngines and set to null in dispose; the recording methods
     * check for null.
     */
    private Recorder recorder;
    /**
     * Local video pause flag set by muteLocalVideoStream. While it is set, startVideo stops
     * sending instead of starting, and checkVideoStatus returns -100.
     */
    private boolean inCall;
    private AudioEngine audioEngine;
    /**
     * Reused buffers for onReportSpeaker. They are reallocated only when a report has more
     * speakers than they hold, so entries past speakerNumber are left over from earlier reports.
     */
    private long[] speakerUids;
    private int[] speakerVolumes;
    private VideoEngine videoEngine;
    /**
     * Checked by isVideoProtocolSupported (1 or 2) and passed to setMediaConfig.
     */
    private int callMode;
    /**
     * Audio codec override from key_audio_special_codec. -1 means none; any other value replaces
     * the local codec mask during negotiation.
     */
    private int audioSpecialCodec;
    private int encryptionType;
    /**
     * Maximum encode resolution index from the first ConnectInfo. 0 leaves the publish index
     * uncapped in getPublishProfile.
     */
    private int resolutionCap;
    /**
     * When true, onVideoFpsReported forwards frame-rate reports to the app.
     */
    private boolean fpsReported;
    /**
     * Last network type from onConnectionTypeChanged. The value 70 makes getSubscribeErrorCode
     * return -1.
     */
    private int connectionType;
    /**
     * Locks taken in the constructor and released in dispose through acquireWakeLocks, and only
     * when the app holds the lock permissions.
     */
    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;
    /**
     * Native callbacks read this without the instance lock, hence atomic. Most callback handlers
     * return early unless it is 3.
     */
    private AtomicInteger engineState = new AtomicInteger(1);
    /**
     * True from the first handled ConnectInfo until leaveChannel. Media data callbacks are ignored
     * while it is false.
     */
    private AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * Result of the last login call. handleLogin clears it with compareAndSet, so the first
     * response after a login is treated as the initial join.
     */
    private AtomicBoolean audioActive = new AtomicBoolean(false);
    /**
     * Result of the last relogin call. handleLogin clears it with compareAndSet to recognize the
     * response to that relogin.
     */
    private AtomicBoolean destroyed = new AtomicBoolean(false);
    /**
     * Relogin attempts since the last successful login. It is reset on a 200 result and by
     * leaveChannel.
     */
    private AtomicInteger reconnectCount = new AtomicInteger(0);
    /**
     * Set when tryRelogin is asked to relogin while needsLogin is false. A later 101 login result
     * consumes it.
     */
    private AtomicBoolean reconnectPending = new AtomicBoolean(false);
    private int cameraId = -1;
    private boolean videoEnabled = false;
    private boolean peerToPeer = false;
    /**
     * Tag from the last login response. handlePublicIpChange starts a relogin when a reported
     * address differs from it.
     */
    private String connectionTag = "";
    /**
     * Last public address reported through IpChangeMessage, kept so that each change is reported
     * once.
     */
    private String channelName = "";
    /**
     * Channel profile, 0 or 1, from setChannelProfile. Together with audioHighQuality, the value 1
     * selects audio-only send.
     */
    private volatile int channelMode = 0;
    /**
     * Sender id given to audioEngine.startSend: 2 for audio-only send, 1 otherwise, and -1 after
     * resetCallState.
     */
    private AtomicInteger activeUid = new AtomicInteger(-1);
    /**
     * Video quality strategy. The value 3 forces single-stream publishing in updateQosStrategy;
     * the value is also reported in QoS stats.
     */
    private int qosStrategy = 2;
    /**
     * Stream counts read from the key_local_encode_decode_video JSON. After connection they are
     * passed with lowResCount to debugHelper.apply.
     */
    private int highResCount = 1;
    /**
     * audioJbStrategy and the qosGrayScaleType fields are only read when filling the stats report.
     */
    private int audioJbStrategy = 2;
    private int qosGrayScaleType4 = 3;
    /**
     * Overridden by the QOS_MIN_KEEP_AUDIO_MODE gray value and passed to setMediaConfig.
     */
    private int minKeepAudioMode = 3;
    private int qosGrayScaleType2 = 2;
    private int qosGrayScaleType1 = 1;
    /**
     * Set from the QOS_MUSIC_QOS_ROLLBACK gray value, true when that value is 0, and passed to
     * setMediaConfig.
     */
    private boolean encryptionEnabled = false;
    private int qosGrayScaleType3 = 1;
    /**
     * Users reported before the connection was handled, keyed by uid. handleConnectInfo replays
     * and clears them.
     */
    private LongSparseArray<PeopleJoinInfo> joinInfos = new LongSparseArray<>();
    /**
     * For each remote user, the video layers it publishes and the type we subscribed to,
     * maintained by updateSubscription. It is concurrent because the statistics thread iterates
     * it.
     */
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    /**
     * Streams of ours that remote users subscribe to, as last reported by
     * onRemoteSubscribeCallback. Every access holds the list's own lock.
     */
    private final List<RemoteSubscribeLocalInfo> remoteSubscribeInfos = new ArrayList<>(3);
    /**
     * Settings made before joining by setAutoPublish and setLocalVideoSimulcastModel.
     * updateQosStrategy copies them into autoPublish, autoSubscribe and dualStreamMode.
     */
    private MediaStatistics autoConfig = new MediaStatistics();
    /**
     * Effective auto subscribe and auto publish flags. Outside multi mode, updateQosStrategy
     * forces both true.
     */
    private boolean autoSubscribe = true;
    private boolean autoPublish = true;
    /**
     * Bandwidth estimation is enabled in the engine config only when this is 1. Gray config can
     * override it.
     */
    private int bweMode = 1;
    /**
     * Set by setPublishFallbackOption before joining and copied into the engine config at login.
     */
    private int publishFallbackOption = 0;
    private int lowResCount = 1;
    /**
     * Passed to setAudioChannelCount. It is set to 1 for joinedRoom and then replaced by the
     * AUDIO_JITTER_TYPE gray value when present.
     */
    private int audioChannelCount = 1;
    private int audioScenario = 2;
    private boolean speakerphoneOn = false;
    /**
     * Callback that MonitorManager polls from its own thread. It reads the engines and shared maps
     * without the instance lock, which is why those maps are concurrent or separately locked.
     */
    private final MonitorManager.Callback statisticsCallback = new MonitorManager.Callback() {
        // Reused result of getSubscribedUids; its contents are replaced on every call.
        private HashSet<Long> subscribedUids = new HashSet<>();

        @Override
        public boolean isConnected() {
            return connected.get();
        }

        @Override
        public void onSessionStats(SessionStats stats) {
            final int state = stats.sessionState;
            // Only running stats (state 0) feed each simulcast stream's encoded bitrate and frame
            // rates back to the media engine.
            if (state == 0) {
                for (SessionStats.SimulcastVideo video : stats.simulcastVideos) {
                    mediaEngine.updateEncodedVideoStats(video.txVideoEncodedBitrate, video.videoType,
                            video.txVideoEncodedFrameRate, video.txVideoSkipFrameRate);
                }
            }
            // The stats object reaches the app through the callback handler.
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
        public void fillQosStats(QosStatsReporter.Builder builder) {
            builder.setQosStrategy(qosStrategy);
        }

        // Builds one stats report. When an engine is missing, its objects are replaced by pooled
        // empty ones, and each object is recycled once its values have been copied into the
        // builder.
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
            // Minimum bitrate of stream 0, the main encoder stream.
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
            // The push URL is reported only for live sessions, where multiMode and liveMode are
            // both set.
            target.stats()
                    .setTurnIp(sessionInfo.getTurnIp()).setProxyIp(sessionInfo.getProxyIp())
                    .setLive(liveMode && multiMode).setMeeting(multiMode)
                    .setChannelId(config.channel).setAudioJBStrategy(audioJbStrategy)
                    .setQosGrayScaleType1(qosGrayScaleType1).setQosGrayScaleType2(qosGrayScaleType2)
                    .setQosGrayScaleType3(qosGrayScaleType3).setQosGrayScaleType4(qosGrayScaleType4)
                    .setUid(config.userId).setConnectState(connectState)
                    .setPushUrl((liveMode && multiMode) ? anchorName : "").setPeerToPeer(peerToPeer)
                    .setApmAecDelay(audioConfigStats.getAecDelay()).setApmAecNonlinear(audioConfigStats.getAecNonlinear())
                    .setApmAecType(audioConfigStats.getAecType()).setApmAecCompressLevel(audioConfigStats.getAecCompressLevel())
                    .setApmNsType(audioConfigStats.getNsType()).setApmNsLevel(audioConfigStats.getNsLevel())
                    .setLocalSimulcastModel(netStatInfo.getLocalSimulcastModel())
                    .setVideoCaptureName(videoCaptureName);
            // Holds the list's lock so onRemoteSubscribeCallback cannot replace entries mid-loop.
            // One stream entry is added per stream type that a remote user subscribes to.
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
                    // The encoder may have no stats for this type yet; an empty pooled object
                    // keeps the report shape.
                    EncodeStatInfo encodeStatInfo = videoEngine.getEncodeStatInfo(resolution);
                    if (encodeStatInfo == null) {
                        encodeStatInfo = EncodeStatInfo.obtain();
                    }
                    target.streamBitrate(resolution, netStatInfo.getStreamBitrate(resolution));
                    target.encodeStats(resolution, encodeStatInfo.getEncodedFrameRate(), encodeStatInfo.getSkipFrameRate(),
                            encodeStatInfo.getTargetBitrate(), encodeStatInfo.getWidth(), encodeStatInfo.getHeight(),
                            encodeStatInfo.getQp(), encodeStatInfo.getEncodedBitrate());

                    // Adds the encoded bitrate to the per-stream counters sent with the logout
                    // report.
                    ReportStats.getInstance().addCount(resolution, encodeStatInfo.getEncodedBitrate());

                    encodeStatInfo.recycle();
                }
            }
            // These pooled objects are not read after this point.
            audioConfigStats.recycle();
            audioStats.recycle();
            netStatInfo.recycle();
            sessionInfo.recycle();

            // Per-user stats for everyone except the local user, whose entry remoteUsers also
            // holds after connection.
            for (long u : remoteUsers.keySet()) {
                if (u == config.userId) {
                    continue;
                }
                VideoConfigHelper videoConfigHelper = null;
                DecodeStatInfo statInfo = null;
                RemoteClientStats clientStats = null;
                VideoJitterStats jitterStats = null;
                // Engine lookups are skipped when either engine is gone; the fallbacks below keep
                // every field defined.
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
                // Users without a subscribed video type report -1 for stuck counts, so an
                // unsubscribed user is told apart from one with zero stalls.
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
                // Adds decoded frames to the per-user counters sent at logout.
                ReportStats.getInstance().addLongCount(u, statInfo.getDecodedFrames());
                clientStats.recycle();
                jitterStats.recycle();
                statInfo.recycle();
            }
        }

        @Override
        public int getActiveSpeakers(long[] uids) {
            return audioEngine != null ? audioEngine.getActiveSpeakers(uids) : 0;
        }

        @Override
        public HashSet<Long> getSubscribedUids() {
            subscribedUids.clear();
            for (UserSubscribeInfo usi : remoteSessions.values()) {
                if (usi.hasVideoType()) {
                    subscribedUids.add(usi.getUid());
                }
            }
            return subscribedUids;
        }

        @Override
        public AudioRxInfo getAudioRxInfo(long uid) {
            if (mediaEngine != null) {
                AudioRxInfo rxInfo = mediaEngine.getAudioRxInfo(uid);
                // Without an audio subscription, the stuck interval is reported as -1.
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

        // Unknown users get an empty helper, so callers receive an object either way.
        @Override
        public VideoConfigHelper getVideoConfig(long uid) {
            VideoConfigHelper videoConfigHelper = videoEngine.getVideoConfigHelper(uid);
            if (videoConfigHelper == null) {
                videoConfigHelper = new VideoConfigHelper();
            }
            return videoConfigHelper;
        }

        // With onlySubscribed set, the local user's id is skipped; every other id in remoteUsers
        // is added.
        @Override
        public void collectUids(UidCollector reportStats, boolean onlySubscribed) {
            for (long u : remoteUsers.keySet()) {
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
    /**
     * Main-looper handler that delivers EventTask callbacks to the app.
     */
    private Handler callbackHandler;
    private IRtcEventHandler eventHandler;
    private String logDir;
    /**
     * Everyone in the call keyed by uid, including the local user after the first connection. The
     * statistics thread reads it concurrently.
     */
    private Map<Long, AudioStats2> remoteUsers;
    /**
     * Users whose join info reported a frame count of 0.
     */
    private Map<Long, AudioStats2> lowEnergyUsers;
    private AudioDeviceManager audioDeviceManager;
    private OrientationEventNotifier eventNotifier;
    /**
     * Null when joinedRoom is set. Every use is null-checked, and localVideoProcessor does the
     * encode-stats reporting instead.
     */
    private final MonitorManager monitor;
    /**
     * Created only when joinedRoom is set. It reports encoded stream stats through
     * reportEncodeStats and counts captured audio.
     */
    private SimulcastReporter localVideoProcessor;
    private FileLogger logger;
    /**
     * Debug hooks that can intercept captured audio and received packets.
     * key_local_encode_decode_video reloads them, and leaveChannel resets them.
     */
    private DebugConfig debugHelper;

    /**
     * Loads the native library, then refuses to continue if its build version differs from the
     * Java side's.
     */
    private void loadNativeLib() {
        NativeLibLoader.load("nrtc_sdk");
        checkNativeVersion();
    }

    private void checkNativeVersion() {
        if (IRtcEngine.versionCode() != NativeVersion.nativeBuildVersionCode()) {
            // Thrown as an Error rather than an exception, so catch blocks written for Exception
            // do not hide a mismatched library.
            throw new Error("native lib version wrong!!!");
        }
        Log.d("RtcEngineImpl", "check nrtc_sdk.so ok");
    }

    /**
     * Loads native code, then initializes shared globals, tracing, server addresses, the three
     * engines, locks, device and orientation listeners, and reporting, in that order. Engine
     * creation failures throw from here.
     */
    public RtcEngineImpl(Context context, String appKey, String logDir, boolean liveMode, int state,
                                    RtcServerAddresses conf, IRtcEventHandler eventHandler) {
        // Platform level 16 or higher is required.
        if (!SdkVersion.isAtLeastJellyBean()) {
            throw new RuntimeException("Require sdk level 16 or higher!");
        }
        Checks.checkArgument(context != null, "Context is null!");
        Checks.checkArgument(eventHandler != null, "Handler is null!");
        Checks.checkArgument(StringUtils.isNotEmpty(logDir), "Log dir is empty!");
        Checks.checkArgument(StringUtils.isNotEmpty(appKey), "App key is empty!");
        // Loaded before any object that calls into native code is created.
        loadNativeLib();

        // Must run before the steps below: setupTraceLog, SystemInfo, Compat and the engines all
        // read EngineGlobals.appContext.
        initFromContext(context, appKey, liveMode, state);

        // Events for the app are delivered on the main thread.
        callbackHandler = new Handler(Looper.getMainLooper());

        this.eventHandler = eventHandler;
        // logDir is assigned before setupTraceLog, which writes the trace file into it.
        this.logDir = logDir;
        setupTraceLog();
        SystemInfo.loadNetworkInfo(EngineGlobals.appContext);
        SystemInfo.loadDeviceInfo(EngineGlobals.appContext);
        UrlHelper.init();
        // Parameter-backed fields take their defaults before the app can change them.
        resetState();
        connected.set(false);

        remoteUsers = new ConcurrentHashMap<>();
        lowEnergyUsers = new ConcurrentHashMap<>();

        // Built-in endpoints, replaced below by valid addresses from conf.
        String compatServerUri = "https://lbs.example/cc/nrtc/v2";
        String monitorUri = "http://statistic.example/statistic/realtime/sdkinfo";
        if (conf != null) {
            Trace.info("RtcEngineImpl", conf.toString());
            // Each server address is applied only when UrlHelper accepts it; an invalid one leaves
            // the default in place.
            if (UrlHelper.isValidUrl(conf.roomServer)) {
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
        // Compat starts with the current isp type, which initFromContext set from channelMode.
        // channelMode is 0 until setChannelProfile runs.
        Compat.setMode(false, EngineGlobals.ispType);
        VideoCodecConfig.init();
        // Throws RuntimeException if the net or audio engine fails to initialize.
        initEngines();
        NetworkWatcher.getInstance().addListener(this);
        acquireWakeLocks(true);
        audioDeviceManager = AudioDeviceManager.create(EngineGlobals.appContext);
        // onOrientationChanged turns device orientation changes into the video rotation;
        // enableVideo starts the notifier.
        eventNotifier = new OrientationEventNotifier(context, callbackHandler) {
            @Override
            public void onOrientation(int value) {
                onOrientationChanged(value);
            }
        };

        // The liveMode argument was stored as EngineGlobals.joinedRoom. When it is set, no
        // MonitorManager is created and a SimulcastReporter takes over encode-stats reporting.
        if (!EngineGlobals.joinedRoom) {
            monitor = new MonitorManager(appKey, monitorUri, statisticsCallback);
        } else {
            monitor = null;
            localVideoProcessor = new SimulcastReporter(this::reportEncodeStats);
        }
        logger = FileLogger.create(this.logDir);
        PlatformInfo.init();
        // Creates a default shared EGL context for rendering; the app can replace it later with
        // updateSharedEGLContext.
        initEglContext();
        initAudioEffect();
        debugHelper = DebugConfigFactory.create();

        ReportManager.getInstance().startMonitor(context, this.logDir);
        ReportManager.getInstance().report(new DeviceInfoMessage());
    }

    /**
     * For each stream type in the set, sends the reporter's measured bitrate with the encoder's
     * frame and skip rates to the media engine. A type without encoder stats uses an empty pooled
     * object.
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

    /**
     * Copies call-independent values into EngineGlobals, clears inCall and stamps the session
     * start with elapsedRealtime.
     */
    private void initFromContext(Context context, String appKey, boolean liveMode, int state) {
        EngineGlobals.appContext = context.getApplicationContext();
        EngineGlobals.appKey = appKey;
        EngineGlobals.inCall = false;
        EngineGlobals.sessionStartTime = SystemClock.elapsedRealtime();
        // channelMode still has its initial 0 here; setChannelProfile updates ispType later.
        EngineGlobals.ispType = channelMode;
        EngineGlobals.joinedRoom = liveMode;
        EngineGlobals.sdkState = state;
    }

    /**
     * Tells Compat and the audio engine about the device change, then reports it to the app on the
     * callback handler.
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

    /**
     * Both locks change together, and only when the app has the lock permissions; otherwise this
     * does nothing.
     */
    private void acquireWakeLocks(boolean acquired) {
        if (PermissionUtils.hasLockPermissions(EngineGlobals.appContext)) {
            setWifiLock(acquired);
            setPartialWakeLock(acquired);
        }
    }

    /**
     * The wake lock is created once and is not reference counted, so one release undoes any number
     * of acquires. Releasing also drops the object, so the next acquire creates a new one.
     */
    @SuppressLint("WakelockTimeout")
    private void setPartialWakeLock(boolean get) {
        Trace.info("RtcEngineImpl", (get ? "acquire" : "release") + " partial wake lock");
        if (get) {
            PowerManager pm = (PowerManager) EngineGlobals.appContext.getSystemService(Context.POWER_SERVICE);
            if (wakeLock == null && pm != null) {
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "com.netease.nrtc::wakeLock");
                wakeLock.setReferenceCounted(false);
            }
            // Acquired without a timeout, so it stays held until setPartialWakeLock(false).
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } else {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                wakeLock = null;
            }
        }
    }

    /**
     * Holds a high-performance wifi lock only while wifi is obtaining an address or connected. On
     * release the lock is dropped.
     */
    private void setWifiLock(boolean lock) {
        Trace.info("RtcEngineImpl", (lock ? "acquire" : "release") + " high performance wifi lock");
        if (lock) {
            WifiManager wm = (WifiManager) EngineGlobals.appContext.getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                // A new non-reference-counted lock is created on every acquire call.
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
            if (wifiLock != null && wifiLock.isHeld()) {
                wifiLock.release();
                wifiLock = null;
            }
        }
    }


    private static final String TAG = "RtcEngineImpl";
    private static final String TRACE_LOG_FILE = "nrtc_sdk.log";
    private int defaultRotation;
    private boolean fixedRotation;
    private int rotationFixedOffset;
    private int frameRate;
    private boolean audioHighQuality;
    private boolean liveRecord;
    private int videoMaxBitrate;
    private int role;
    private int mediaMode;
    private int sessionMode;
    private int videoRotation = -1;
    private int dualStreamMode = 1;
    private boolean verboseTrace = false;

    /**
     * Starts tracing, applies the level from computeTraceFilter, and points native tracing at
     * nrtc_sdk.log inside logDir, creating the folder if needed.
     */
    private void setupTraceLog() {
        Trace.setup();
        Trace.nativeSetTraceFilter(computeTraceFilter());
        if (!StringUtils.isEmpty(logDir)) {
            File logDirFile = new File(logDir);
            if (!logDirFile.exists()) {
                logDirFile.mkdirs();
            }
            File traceLogFile = new File(logDir, TRACE_LOG_FILE);
            boolean inTesting = SystemUtils.isDebuggable(EngineGlobals.appContext) ||
                    SystemUtils.isDebugEnvironment();
            // The debug flag for the trace file needs both a test build or environment and a
            // privileged app.
            boolean debugMode = inTesting && SystemUtils.isPrivileged(EngineGlobals.appContext);
            Trace.nativeSetTraceFile(traceLogFile.getAbsolutePath(), false, debugMode);
        }
    }

    /**
     * Chooses the native trace level: 1 (verbose) or 2 for privileged apps in a debug build or
     * environment, and 5 for everyone else. For example, a debuggable privileged app with
     * key_profile_trace_flag_debug set gets 1.
     */
    private int computeTraceFilter() {
        boolean debugMode = SystemUtils.isDebuggable(EngineGlobals.appContext) ||
                SystemUtils.isDebugEnvironment();
        if (debugMode && SystemUtils.isPrivileged(EngineGlobals.appContext)) {
            if (verboseTrace) {
                return 1;
            } else {
                return 2;
            }
        } else {
            return 5;
        }
    }

    /**
     * Creates the engines with this object as sink, then initializes them in order: net engine,
     * monitoring, audio, video. Net and audio failures throw RuntimeException; a video failure
     * only passes through checkResult.
     */
    private void initEngines() {
        mediaEngine = new NEMediaEngine(this);
        audioEngine = new AudioEngine(EngineGlobals.appContext, this, this
                , createAudioDumpDir(logDir));
        videoEngine = new VideoEngine(EngineGlobals.appContext, this, this);
        recorder = RecorderFactory.create();

        // 0. NetEngine
        if (!Checks.checkResult(mediaEngine.init(), TAG, "net#init")) {
            throw new RuntimeException("net engine init error");
        }
        MonitorManager.getInstance().start();

        // 1. AudioEngine
        if (!Checks.checkResult(audioEngine.create(), TAG, "voe#create")) {
            throw new RuntimeException("voe create error");
        }

        // 2. VideoEngine
        if (videoEngine != null) {
            Checks.checkResult(videoEngine.create(), TAG, "vie#create");
        }
    }

    /**
     * Returns the absolute path of an audio_dump folder under baseDir, creating it if absent, or
     * null for an empty baseDir. dispose calls it again to find dumps to report.
     */
    private String createAudioDumpDir(String baseDir) {
        if (TextUtils.isEmpty(baseDir)) {
            return null;
        }

        // create dir
        final File dumpDir = new File(baseDir, "audio_dump");
        if (!dumpDir.exists()) {
            dumpDir.mkdirs();
        }

        return dumpDir.getAbsolutePath();
    }

    /**
     * Uses an EGL14 context when it is supported on level 17 or higher, otherwise EGL10. The
     * context passed is the wrapper's own, so updateSharedEGLContext keeps the wrapper instead of
     * releasing it.
     */
    private void initEglContext() {
        eglContext = EglContextWrapper.createEglContext();
        if (eglContext.isEGL14Supported() && Build.VERSION.SDK_INT >= 17) {
            updateSharedEGLContext((android.opengl.EGLContext) eglContext.getEglContext());
        } else {
            updateSharedEGLContext((javax.microedition.khronos.egl.EGLContext) eglContext.getEglContext());
        }
    }

    private void initAudioEffect() {
        audioEffectLoader = AudioEffectLoader.create(this);
        audioEngine.setAudioEffectLoader(audioEffectLoader);
    }

    /**
     * Maps the notifier value to degrees (1 to 270, 2 to 180, 3 to 90, anything else 0), adds the
     * normalized fixed offset and wraps at 360. With value 1 and a normalized offset of 180, the
     * rotation is (270 + 180) % 360 = 90. The video engine is told only when the result changes.
     */
    private void onOrientationChanged(int orientation) {
        int degrees = 0;
        switch (orientation) {
            case 1:
                degrees = 270;
                break;
            case 2:
                degrees = 180;
                break;
            case 3:
                degrees = 90;
                break;
        }

        int newRotation = (degrees + VideoUtils.normalizeRotation(rotationFixedOffset)) % 360;
        if (newRotation != videoRotation) {
            videoRotation = newRotation;
            Trace.info(TAG, "orientationChanged -> " + videoRotation);
            if (videoEngine != null) {
                videoEngine.setRotation(videoRotation);
            }
        }
        VideoUtils.updateOrientation();
    }

    /**
     * Clears all per-call state at the start of joinChannel, so nothing carries over from a
     * previous call.
     */
    private void resetCallState() {
        joinInfos.clear();
        remoteUsers.clear();
        lowEnergyUsers.clear();
        activeUid.set(-1);
        remoteSessions.clear();
        synchronized (remoteSubscribeInfos) {
            remoteSubscribeInfos.clear();
        }
        callActive = false;
        audioSubscribed = false;
    }

    /**
     * Derives the effective auto publish, auto subscribe and dual-stream mode. With
     * informMediaServer, the stored settings are refreshed first. Outside multi mode, both autos
     * are forced on with a single stream.
     */
    private void updateQosStrategy(boolean informMediaServer) {
        MediaStatistics related = autoConfig;
        if (informMediaServer) {
            related.refresh();
        }

        if (!multiMode) {
            autoPublish = true;
            autoSubscribe = true;
            dualStreamMode = 0;
        } else {
            autoPublish = related.isAutoPublish();
            autoSubscribe = related.isAutoSubscribe();
            dualStreamMode = related.getPublishModel();
        }
        // screen sharing allows a single stream only
        if (dualStreamMode != 0 && qosStrategy == 3) {
            dualStreamMode = 0;
            Trace.logWithCode(TAG, -300000L,
                    " video qos strategy is screen sharing , only support PUBLISH_MODEL_SINGLE_STREAM");
        }
    }

    /**
     * Restores parameter-backed defaults, such as role 1 (the audience role in multi mode), frame
     * rate 15 and record format 4.
     */
    private void resetState() {
        serverAudioRecord = false;
        serverVideoRecord = false;
        serverRecordSpeaker = false;
        serverRecordMode = 0;
        audioCallProximity = true;
        videoRotateInRendering = true;
        videoQuality = 0;
        videoPreviewQuality = 0;
        role = 1;
        multiMode = false;
        fpsReported = false;
        defaultRotation = 0;
        fixedRotation = false;
        rotationFixedOffset = 0;
        liveMode = false;
        anchorName = null;
        frameRate = 15;
        liveCompositingLayout = null;
        audioHighQuality = true;
        inCall = false;
        audioMuted = false;
        liveRecord = false;
        captureOrientation = 0;
        fixedCropRatio = 0;
        videoMaxBitrate = -1;
        audioSpecialCodec = -1;
        recordFormat = 4;
        encryptType = 0;
        encryptKey = null;
        verboseTrace = false;
        profilesOnTestServer = false;
    }

    /**
     * Role 1 counts as audience only in multi mode; in a 1:1 call nobody is an audience.
     */
    private boolean isAudience() {
        return multiMode && role == 1;
    }

    /**
     * Returns values for the requested keys, or for every readable key when keys is null;
     * privileged apps may also read PROTECTED keys. Keys without a value are removed from the
     * result rather than set, and a failing setObject is printed and skipped.
     */
    @Override
    public synchronized RtcParameters getParameters(RtcParameters keys) {
        RtcParameters parameters = new RtcParameters();

        List<String> readableKeys = new ArrayList<>();
        Privilege privilege = Privilege.PUBLIC;
        if (SystemUtils.isPrivileged(EngineGlobals.appContext)) {
            privilege = Privilege.PROTECTED;
        }
        if (keys == null) {
            readableKeys.addAll(RtcParameters.getReadableKeys(privilege));
        } else {
            readableKeys.addAll(RtcParameters.getReadableKeys(keys.keys(), privilege));
        }
        for (String key : readableKeys) {
            Object value = getParameterValue(key);
            if (value != null) {
                try {
                    parameters.setObject(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                parameters.removeParameters(key);
            }
        }
        return parameters;
    }

    /**
     * All keys are validated before any is applied, so one key failing the privilege, write or
     * runtime check throws IllegalArgumentException and nothing changes. While the engine is in
     * state 3, only runtime-supported keys are accepted.
     */
    @Override
    public synchronized void setParameters(RtcParameters parameters) {
        Checks.checkArgument(parameters != null, "parameters is null");

        Set<String> keys = parameters.keys();
        // An empty parameter set changes nothing.
        if (keys.size() == 0) {
            return;
        }

        String[] ks = new String[keys.size()];
        Object[] vs = new Object[keys.size()];

        Privilege privilege = SystemUtils.isPrivileged(EngineGlobals.appContext) ?
                Privilege.PROTECTED : Privilege.PUBLIC;
        int n = 0;
        for (String key : keys) {
            if (!RtcParameters.checkPrivilege(key, privilege)) {
                throw new IllegalArgumentException("check parameter [" +
                        key.toUpperCase() + "] privilege failed!");
            } else if (!RtcParameters.writeSupported(key)) {
                throw new IllegalArgumentException("check parameter [" +
                        key.toUpperCase() + "] access mode failed!");
            } else if (engineState.get() == 3 &&
                    !RtcParameters.runtimeSupported(key)) {
                throw new IllegalArgumentException("parameter [" +
                        key.toUpperCase() + "] unsupported runtime!");
            }
            ks[n] = key;
            vs[n++] = parameters.getObject(key);
        }
        // Values are applied in the key set's iteration order.
        for (int i = 0; i < ks.length; ++i) {
            applyParameter(ks[i], vs[i]);
        }
    }

    /**
     * Reports the configured encoder mode: software when hardware encoding is unsupported,
     * otherwise hardware if enabled, then auto if enabled, else software.
     */
    private String getVideoEncoderMode() {
        if (!VideoCodecConfig.isHardwareEncoderSupported()) {
            return "media_codec_software";
        }
        if (VideoCodecConfig.isHardwareEncoderEnabled()) {
            return "media_codec_hardware";
        }
        if (VideoCodecConfig.isAutoEncoderEnabled()) {
            return "media_codec_auto";
        }
        return "media_codec_software";
    }

    /**
     * Same decision order as getVideoEncoderMode, applied to the decoder.
     */
    private String getVideoDecoderMode() {
        if (!VideoCodecConfig.isHardwareDecoderSupported()) {
            return "media_codec_software";
        }
        if (VideoCodecConfig.isHardwareDecoderEnabled()) {
            return "media_codec_hardware";
        }
        if (VideoCodecConfig.isAutoDecoderEnabled()) {
            return "media_codec_auto";
        }
        return "media_codec_software";
    }

    /**
     * Maps the AEC settings to a mode string: disabled, or enabled with either the SDK or the
     * platform implementation preferred.
     */
    private String getAecMode() {
        boolean enableAec = AudioEffectConfig.isAecEnabled();
        if (!enableAec) {
            return "audio_effect_mode_disable";
        }
        boolean sdkFirst = AudioEffectConfig.isSdkAecPreferred();
        return sdkFirst ? "audio_effect_mode_sdk_builtin_priority" :
                "audio_effect_mode_platform_builtin_priority";
    }

    /**
     * Same mapping as getAecMode, for noise suppression.
     */
    private String getNsMode() {
        boolean enableNS = AudioEffectConfig.isNsEnabled();
        if (!enableNS) {
            return "audio_effect_mode_disable";
        }
        boolean sdkFirst = AudioEffectConfig.isSdkNsPreferred();
        return sdkFirst ? "audio_effect_mode_sdk_builtin_priority" :
                "audio_effect_mode_platform_builtin_priority";
    }

    /**
     * Same mapping as getAecMode, for automatic gain control.
     */
    private String getAgcMode() {
        boolean enableAGC = AudioEffectConfig.isAgcEnabled();
        if (!enableAGC) {
            return "audio_effect_mode_disable";
        }
        boolean sdkFirst = AudioEffectConfig.isSdkAgcPreferred();
        return sdkFirst ? "audio_effect_mode_sdk_builtin_priority" :
                "audio_effect_mode_platform_builtin_priority";
    }

    /**
     * Reads one parameter. Unsupported keys log a warning and return null, which getParameters
     * turns into a removal. Several values reflect the running engine instead of the stored field
     * once the call or video is active.
     */
    private Object getParameterValue(String key) {
        Object value = null;
        VideoProfile videoProfile;
        switch (key) {
            case "key_video_encoder_mode":
                // While running, the answer is the encoder actually in use rather than the
                // configured mode.
                if (engineState.get() == 3) {
                    value = videoEngine.isHardwareEncoding() ?
                            "media_codec_hardware" :
                            "media_codec_software";
                } else {
                    value = getVideoEncoderMode();
                }
                break;
            case "key_video_decoder_mode":
                // Only a 1:1 call has a single peer whose decoder can be asked; multi mode reports
                // the configured mode.
                if (engineState.get() == 3 && !multiMode) {
                    value = videoEngine.isHardwareDecoding(findOtherUserId()) ?
                            "media_codec_hardware" :
                            "media_codec_software";
                } else {
                    value = getVideoDecoderMode();
                }
                break;
            case "key_video_supported_hw_encoder":
                value = VideoCodecConfig.isHardwareEncoderSupported();
                break;
            case "key_video_supported_hw_decoder":
                value = VideoCodecConfig.isHardwareDecoderSupported();
                break;
            case "key_audio_effect_acoustic_echo_canceler":
                value = getAecMode();
                break;
            case "key_audio_effect_noise_suppressor":
                value = getNsMode();
                break;
            case "key_audio_effect_automatic_gain_control":
                value = getAgcMode();
                break;
            case "key_server_audio_record":
                value = serverAudioRecord;
                break;
            case "key_server_video_record":
                value = serverVideoRecord;
                break;
            case "key_server_record_speaker":
                value = serverRecordSpeaker;
                break;
            case "key_server_record_mode":
                value = serverRecordMode;
                break;
            case "key_audio_call_proximity":
                value = audioCallProximity;
                break;
            case "key_video_quality":
                videoProfile = videoEngine.getVideoProfile(0);
                // Once video has started, the quality is derived from the actual profile size
                // instead of the requested index.
                if (videoEngine.isStarted()) {
                    value = VideoCodecConfig.toVideoQuality(videoProfile.width, videoProfile.height);
                } else {
                    value = videoQuality;
                }
                break;
            case "key_video_preview_quality":
                videoProfile = videoEngine.getPreviewProfile();
                if (videoEngine.isStarted()) {
                    value = VideoCodecConfig.toVideoQuality(videoProfile.width, videoProfile.height);
                } else {
                    value = videoPreviewQuality;
                }
                break;
            case "key_video_rotate_in_rending":
                value = videoRotateInRendering;
                break;
            case "key_session_multi_mode_user_role":
                value = role;
                break;
            case "key_session_multi_mode":
                value = multiMode;
                break;
            case "key_video_fps_reported":
                value = fpsReported;
                break;
            case "key_device_default_rotation":
                value = defaultRotation;
                break;
            case "key_device_fixed_rotation":
                // Zero unless a fixed rotation was set.
                value = fixedRotation ? defaultRotation : 0;
                break;
            case "key_device_rotation_fixed_offset":
                value = rotationFixedOffset;
                break;
            case "key_video_max_bitrate":
                value = videoMaxBitrate;
                break;
            case "key_session_live_mode":
                // Reports multi mode and live mode together, not the raw liveMode flag.
                value = isVideoAllowed();
                break;
            case "key_session_live_url":
                value = anchorName;
                break;
            case "key_video_frame_rate":
                videoProfile = videoEngine.getVideoProfile(0);
                if (videoEngine.isStarted()) {
                    value = videoProfile.frameRate;
                } else {
                    value = frameRate;
                }
                break;
            case "key_video_frame_filter":
                value = videoEngine.getVideoFrameFilter();
                break;
            case "key_video_frame_filter_format":
                value = videoEngine.getVideoFrameFilterFormat();
                break;
            case "key_audio_frame_filter":
                value = audioEngine.getAudioFrameFilter();
                break;
            case "key_audio_report_speaker":
                value = audioEngine.isReportSpeaker();
                break;
            case "key_session_live_compositing_layout":
                value = liveCompositingLayout;
                break;
            case "key_audio_high_quality":
                value = audioHighQuality;
                break;
            case "key_server_live_record":
                value = liveRecord;
                break;
            case "key_video_capture_orientation":
                value = captureOrientation;
                break;
            case "key_video_fixed_crop_ratio":
                value = fixedCropRatio;
                break;
            case "key_video_local_preview_mirror":
                value = videoEngine.isLocalPreviewMirror();
                break;
            case "key_video_transport_mirror":
                value = videoEngine.isTransportMirror();
                break;
            case "key_audio_external_capture":
                value = audioEngine.isExternalCapture();
                break;
            case "key_sdk_enable_gpl":
                value = EngineGlobals.gplEnabled;
                break;
            case "key_audio_special_codec":
                value = audioSpecialCodec;
                break;
            case "key_audio_capture_default_sample_rate":
                value = AudioDeviceParameters.getDefaultCaptureSampleRate();
                break;
            case "key_audio_playback_default_sample_rate":
                value = AudioDeviceParameters.getDefaultPlaybackSampleRate();
                break;
            case "key_profiles_enable_on_test_server":
                value = profilesOnTestServer;
                break;
            default:
                Trace.warn(TAG, "get parameter [" + key.toUpperCase() + "] unsupported!");
                break;
        }
        return value;
    }


    /**
     * Caps resolution indices to the level from config.limitVideoQuality, which applyConfig sets.
     */
    private VideoQualityLimiter callbackHolder = new VideoQualityLimiter();

    /**
     * Applies one validated parameter. Each value is cast to the type its key expects, so a value
     * of another type throws ClassCastException, and a null value is logged and ignored. Keys that
     * matter during a call push their change into the engines at once.
     */
    private void applyParameter(String key, Object value) {
        if (key.equals("key_session_live_url")) {
            // The live URL is logged only as null or url.
            Trace.info("RtcEngineImpl", "set parameter: [" + key.toUpperCase() + ", "
                    + (StringUtils.isEmpty((CharSequence) (String) value) ? "null" : "url") + "]");
        } else if (!key.equals("key_video_encrypt_type") && !key.equals("key_video_encrypt_key")) {
            // encryption settings are not logged
            Trace.info("RtcEngineImpl", "set parameter: [" + key.toUpperCase() + ", " + value + "]");
        }

        if (value == null) {
            Trace.info("RtcEngineImpl", "ignore parameter: [" + key.toUpperCase() + "]");
            return;
        }
        switch (key) {
            // Hardware forces MediaCodec encoding, software disables it, and auto enables
            // MediaCodec without forcing it; the monitor records 2, 1 and 0. A running engine
            // reconfigures its encoder even for an unknown string.
            case "key_video_encoder_mode":
                switch ((String) value) {
                    case "media_codec_hardware":
                        MonitorKeys.record(MonitorKeys.VIDEO_ENCODER_MODE, 2);
                        VideoCodecConfig.setForceHardwareEncoder(true);
                        VideoCodecConfig.setMediaCodecEncoderEnabled(true);
                        break;
                    case "media_codec_software":
                        MonitorKeys.record(MonitorKeys.VIDEO_ENCODER_MODE, 1);
                        VideoCodecConfig.setForceHardwareEncoder(false);
                        VideoCodecConfig.setMediaCodecEncoderEnabled(false);
                        break;
                    case "media_codec_auto":
                        MonitorKeys.record(MonitorKeys.VIDEO_ENCODER_MODE, 0);
                        VideoCodecConfig.setForceHardwareEncoder(false);
                        VideoCodecConfig.setMediaCodecEncoderEnabled(true);
                        break;
                    default:
                        break;
                }
                if (engineState.get() == 3) {
                    videoEngine.reconfigureCodec(true);
                }
                break;
            // Same three modes as the encoder case, applied to the decoder.
            case "key_video_decoder_mode":
                switch ((String) value) {
                    case "media_codec_hardware":
                        MonitorKeys.record(MonitorKeys.VIDEO_DECODER_MODE, 2);
                        VideoCodecConfig.setForceHardwareDecoder(true);
                        VideoCodecConfig.setMediaCodecDecoderEnabled(true);
                        break;
                    case "media_codec_software":
                        MonitorKeys.record(MonitorKeys.VIDEO_DECODER_MODE, 1);
                        VideoCodecConfig.setForceHardwareDecoder(false);
                        VideoCodecConfig.setMediaCodecDecoderEnabled(false);
                        break;
                    case "media_codec_auto":
                        MonitorKeys.record(MonitorKeys.VIDEO_DECODER_MODE, 0);
                        VideoCodecConfig.setForceHardwareDecoder(false);
                        VideoCodecConfig.setMediaCodecDecoderEnabled(true);
                        break;
                    default:
                        break;
                }
                if (engineState.get() == 3) {
                    videoEngine.reconfigureCodec(false);
                }
                break;
            case "key_video_quality":
                // Quality 1 is refused while a dual-stream call is running.
                if (dualStreamMode != 0 && engineState.get() == 3) {
                    if (1 == (int) value) {
                        Trace.error("RtcEngineImpl", "QUALITY_LOW not allowed at multi stream");
                        return;
                    }
                }
                int oldQuality = videoQuality;
                videoQuality = (int) value;
                // Only a real change clamps the preview index and republishes with the new
                // profile; the report below is sent either way.
                if (oldQuality != videoQuality) {
                    clampVideoIndex();
                    retryPublishVideo();
                }
                if (config != null) {
                    ReportManager.getInstance().report(new FunctionMessage(
                            FunctionType.SET_VIDEO_QUALITY,
                            "1",
                            "" + swapResolutionIndex(videoQuality)
                    ));
                }
                // Indices 5 and 6 are swapped before reporting, here and in the function report
                // above.
                MonitorKeys.record(MonitorKeys.VIDEO_QUALITY, swapResolutionIndex(videoQuality));
                break;
            case "key_video_preview_quality":
                MonitorKeys.mark(MonitorKeys.VIDEO_PREVIEW_QUALITY);
                int newQuality = (int) value;
                // The same value returns before the profiles are reapplied; the monitor mark above
                // is still recorded.
                if (videoPreviewQuality == newQuality)
                    return;
                videoPreviewQuality = newQuality;
                clampVideoIndex();
                applyVideoProfiles();
                break;
            case "key_video_rotate_in_rending":
                videoRotateInRendering = (boolean) value;
                videoEngine.setRotateInRendering(videoRotateInRendering);
                if (videoRotateInRendering) {
                    MonitorKeys.mark(MonitorKeys.VIDEO_ROTATE_IN_RENDERING);
                }
                break;
            case "key_session_multi_mode_user_role":
                int newRole = (int) value;
                // Before the call runs, the role is simply stored. While running, it goes through
                // setRole, which refuses outside multi mode.
                if (engineState.get() != 3) {
                    role = newRole;
                    break;
                }
                setRole(newRole);
                break;
            case "key_session_multi_mode":
                multiMode = (boolean) value;
                break;
            case "key_video_fps_reported":
                fpsReported = (boolean) value;
                break;
            case "key_video_max_bitrate":
                int androidBps = (int) value;
                // Stored in bits per second; a running encoder gets it immediately through
                // updateVideoBitrate.
                videoMaxBitrate = androidBps;

                if (engineState.get() == 3) {
                    updateVideoBitrate();
                }

                MonitorKeys.record(MonitorKeys.VIDEO_MAX_BITRATE, videoMaxBitrate);
                break;
            case "key_audio_effect_acoustic_echo_canceler":
                switch ((String) value) {
                    case "audio_effect_mode_sdk_builtin_priority":
                        MonitorKeys.record(MonitorKeys.AEC_MODE, 1);
                        AudioEffectConfig.setAecEnabled(true);
                        AudioEffectConfig.setAecSdkPreferred(true);
                        break;
                    case "audio_effect_mode_platform_builtin_priority":
                        MonitorKeys.record(MonitorKeys.AEC_MODE, 2);
                        AudioEffectConfig.setAecEnabled(true);
                        AudioEffectConfig.setAecSdkPreferred(false);
                        break;
                    case "audio_effect_mode_disable":
                        MonitorKeys.record(MonitorKeys.AEC_MODE, 0);
                        AudioEffectConfig.setAecEnabled(false);
                        break;
                    default:
                        break;
                }
                break;
            case "key_audio_effect_noise_suppressor":
                switch ((String) value) {
                    case "audio_effect_mode_sdk_builtin_priority":
                        MonitorKeys.record(MonitorKeys.NS_MODE, 1);
                        AudioEffectConfig.setNsEnabled(true);
                        AudioEffectConfig.setNsSdkPreferred(true);
                        break;
                    case "audio_effect_mode_platform_builtin_priority":
                        MonitorKeys.record(MonitorKeys.NS_MODE, 2);
                        AudioEffectConfig.setNsEnabled(true);
                        AudioEffectConfig.setNsSdkPreferred(false);
                        break;
                    case "audio_effect_mode_disable":
                        MonitorKeys.record(MonitorKeys.NS_MODE, 0);
                        AudioEffectConfig.setNsEnabled(false);
                        break;
                    default:
                        break;
                }
                break;
            case "key_audio_effect_automatic_gain_control":
                switch ((String) value) {
                    case "audio_effect_mode_sdk_builtin_priority":
                        MonitorKeys.record(MonitorKeys.AGC_MODE, 1);
                        AudioEffectConfig.setAgcEnabled(true);
                        AudioEffectConfig.setAgcSdkPreferred(true);
                        break;
                    case "audio_effect_mode_platform_builtin_priority":
                        MonitorKeys.record(MonitorKeys.AGC_MODE, 2);
                        AudioEffectConfig.setAgcEnabled(true);
                        AudioEffectConfig.setAgcSdkPreferred(false);
                        break;
                    case "audio_effect_mode_disable":
                        MonitorKeys.record(MonitorKeys.AGC_MODE, 0);
                        AudioEffectConfig.setAgcEnabled(false);
                        break;
                    default:
                        break;
                }
                break;
            case "key_device_default_rotation":
                defaultRotation = (int) value;
                videoEngine.setDeviceRotation(VideoUtils.toRotation(defaultRotation));
                break;
            case "key_device_fixed_rotation":
                // Sets the same device rotation as key_device_default_rotation and also marks it
                // fixed, which stops enableVideo from starting the orientation notifier.
                defaultRotation = (int) value;
                videoEngine.setDeviceRotation(VideoUtils.toRotation(defaultRotation));
                fixedRotation = true;
                break;
            case "key_device_rotation_fixed_offset":
                rotationFixedOffset = (int) value;
                break;
            case "key_session_live_mode":
                liveMode = (boolean) value;
                break;
            case "key_session_live_url":
                applyLiveUrl((String) value);
                break;
            case "key_video_frame_rate":
                // The frame rate can change only before the call runs; a change reapplies the
                // capture profiles.
                if (engineState.get() != 3) {
                    int newFrameRate = (int) value;
                    if (frameRate != newFrameRate) {
                        frameRate = newFrameRate;
                        applyVideoProfiles();
                    }
                } else {
                    Trace.warn("RtcEngineImpl", "status is running , cannot change video rate");
                }
                // Recorded as rate / 5 + 1, so 15 fps records 4 and 30 fps records 7. While
                // running, the unchanged rate is recorded.
                MonitorKeys.record(MonitorKeys.VIDEO_FRAME_RATE, frameRate / 5 + 1);
                break;
            case "key_compatibility_config_server":
                MonitorKeys.mark(MonitorKeys.COMPATIBILITY_CONFIG);
                CompatibilityConfig.loadFromServer(EngineGlobals.appContext, (String) value);
                break;
            case "key_compatibility_config_local":
                MonitorKeys.mark(MonitorKeys.COMPATIBILITY_CONFIG);
                CompatibilityConfig.loadLocal((String) value);
                break;
            case "key_video_frame_filter":
                videoEngine.setFrameFilterEnabled((boolean) value);
                break;
            case "key_video_frame_filter_new":
                videoEngine.setNewFrameFilterEnabled((boolean) value);
                break;
            case "key_video_frame_filter_format":
                videoEngine.setFrameFilterFormat((int) value);
                break;
            case "key_audio_frame_filter":
                audioEngine.setFrameFilterEnabled((boolean) value);
                break;
            case "key_audio_report_speaker":
                audioEngine.setReportSpeaker((boolean) value);
                break;
            case "key_session_live_compositing_layout":
                liveCompositingLayout = (RtcLiveCompositingLayout) value;
                break;
            case "key_audio_high_quality":
                audioHighQuality = (boolean) value;
                MonitorKeys.mark(MonitorKeys.AUDIO_HIGH_QUALITY);
                break;
            case "key_server_live_record":
                liveRecord = (boolean) value;
                break;
            case "key_server_audio_record":
                serverAudioRecord = (boolean) value;
                if (serverAudioRecord)
                    MonitorKeys.mark(MonitorKeys.SERVER_AUDIO_RECORD);
                break;
            case "key_server_video_record":
                serverVideoRecord = (boolean) value;
                if (serverVideoRecord)
                    MonitorKeys.mark(MonitorKeys.SERVER_VIDEO_RECORD);
                break;
            case "key_server_record_mode":
                serverRecordMode = (int) value;
                MonitorKeys.record(MonitorKeys.SERVER_RECORD_MODE, serverRecordMode);
                break;
            case "key_server_record_speaker":
                serverRecordSpeaker = (boolean) value;
                break;
            case "key_audio_call_proximity":
                audioCallProximity = (boolean) value;
                break;
            case "key_video_capture_orientation":
                int autoCaptureOrientation = (int) value;
                captureOrientation = autoCaptureOrientation;
                videoEngine.setCaptureOrientation(VideoUtils.toRotation(captureOrientation));

                // Orientations 0 and 2 are recorded as 2, and 1 and 3 as 1; other values are not
                // recorded.
                switch (captureOrientation) {
                    case 0:
                    case 2:
                        MonitorKeys.record(MonitorKeys.VIDEO_CAPTURE_ORIENTATION, 2);
                        break;
                    case 1:
                    case 3:
                        MonitorKeys.record(MonitorKeys.VIDEO_CAPTURE_ORIENTATION, 1);
                        break;

                }
                break;
            case "key_video_fixed_crop_ratio":
                fixedCropRatio = (int) value;
                videoEngine.setFixedCropRatio(fixedCropRatio);
                MonitorKeys.record(MonitorKeys.VIDEO_FIXED_CROP_RATIO, fixedCropRatio);
                break;
            case "key_video_local_preview_mirror":
                MonitorKeys.mark(MonitorKeys.LOCAL_PREVIEW_MIRROR);
                videoEngine.setLocalPreviewMirror((boolean) value);
                break;
            case "key_video_transport_mirror":
                MonitorKeys.mark(MonitorKeys.TRANSPORT_MIRROR);
                videoEngine.setTransportMirror((boolean) value);
                break;
            case "key_audio_adjust_playback_signal_volume":
                audioEngine.setPlaybackVolume((int) value);
                break;
            case "key_audio_adjust_captured_signal_volume":
                audioEngine.setCaptureVolume((int) value);
                break;
            case "key_audio_effect_agc_config":
                // Each field below is applied only when set, so a partial config leaves the others
                // unchanged, and an unsupported mode is ignored.
                RtcAgcConfig agcConfig = (RtcAgcConfig) value;

                // mode
                if (agcConfig.mode != null && RtcAgcMode.isSupported(agcConfig.mode)) {
                    AudioEffectConfig.setAgcMode(agcConfig.mode);
                }

                if (agcConfig.limiterEnabled != null) {
                    audioEngine.setAgcLimiterEnabled(agcConfig.limiterEnabled);
                }

                if (agcConfig.compressionGainDb != null) {
                    audioEngine.setAgcCompressionGain(agcConfig.compressionGainDb);
                }

                if (agcConfig.targetLevelDbfs != null) {
                    audioEngine.setAgcTargetLevel(agcConfig.targetLevelDbfs);
                }
                break;
            case "key_audio_effect_far_end_automatic_gain_control":
                // Only the SDK-priority mode enables far-end AGC; any other string disables it.
                boolean isOpen = "audio_effect_mode_sdk_builtin_priority".equals((String) value);
                AudioEffectConfig.setFarEndAgcEnabled(isOpen);
                break;
            case "key_audio_effect_far_end_agc_config":

                RtcAgcConfig config = (RtcAgcConfig) value;

                // mode
                if (config.mode != null && RtcAgcMode.isSupported(config.mode)) {
                    AudioEffectConfig.setFarEndAgcMode(config.mode);
                }

                if (config.limiterEnabled != null) {
                    audioEngine.setFarEndAgcLimiterEnabled(config.limiterEnabled);
                }

                if (config.compressionGainDb != null) {
                    audioEngine.setFarEndAgcCompressionGain(config.compressionGainDb);
                }

                if (config.targetLevelDbfs != null) {
                    audioEngine.setFarEndAgcTargetLevel(config.targetLevelDbfs);
                }
                break;
            case "key_audio_external_capture":
                audioEngine.setExternalCapture((boolean) value);
                break;

            case "key_sdk_feature_statistics":
                handleExternalFeature((Pair) value);
                break;

            case "key_sdk_enable_gpl":
                EngineGlobals.gplEnabled = (boolean) value;
                break;

            case "key_audio_special_codec":
                audioSpecialCodec = (int) value;
                break;

            case "key_audio_capture_default_sample_rate":
                AudioDeviceParameters.setDefaultCaptureSampleRate((int) value);
                break;

            case "key_audio_playback_default_sample_rate":
                AudioDeviceParameters.setDefaultPlaybackSampleRate((int) value);
                break;

            case "key_audio_process_dump_flag_debug":
                audioEngine.setDumpFlag((int) value);
                break;

            case "key_video_encrypt_type":
                encryptType = (int) value;
                break;

            case "key_video_encrypt_key":
                encryptKey = ((String) value);
                break;

            case "key_netlib_audio_loopback":
                netlibAudioLoopback = (boolean) value;
                break;

            case "key_netlib_video_loopback":
                netlibVideoLoopback = (boolean) value;
                break;

            case "key_local_encode_decode_video":
                try {
                    // Reads flags from a JSON string. A parse error is printed, and any values
                    // read before it are kept.
                    JsonObject2 object2 = new JsonObject2(((String) value));
                    EngineGlobals.localEncodeDecodeVideo = object2.optBoolean("local_encode_encode_video", false);
                    highResCount = object2.optInt("high_res_count", 1);
                    lowResCount = object2.optInt("low_res_count", 1);
                    // The debug configuration is reloaded whenever this key is set.
                    debugHelper = DebugConfigLoader.load();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "key_profile_trace_flag_debug":
                verboseTrace = (boolean) value;

                // The new trace level goes to both the Java-side tracer and the media engine.
                int newFilter = computeTraceFilter();
                Trace.nativeSetTraceFilter(newFilter);
                if (mediaEngine != null) {
                    mediaEngine.setTraceFilter(newFilter);
                }
                break;

            case "key_profiles_enable_on_test_server":
                profilesOnTestServer = (boolean) value;
                break;

            default:
                Trace.warn("RtcEngineImpl", "set parameter [" + key.toUpperCase() + "] unsupported!");
                break;
        }
    }



    private int renderMode;
    /**
     * Video codec index from the first ConnectInfo. It is sent in the login config, and the value
     * 5 makes subscribeRemoteStream also subscribe video.
     */
    private int encodeFlag;
    /**
     * Live push URL from key_session_live_url. Its presence marks the user as anchor in the login
     * config, and setAsMainArea requires it.
     */
    private String anchorName;
    private boolean featureEnabled;
    /**
     * Gray-overridable QoS values: qosTurnOffVideo and arqMode go to setMediaConfig, while
     * qosVideoInitBitrateMode is only logged.
     */
    private int qosTurnOffVideo = 3;
    private int arqMode = 2;
    private int qosVideoInitBitrateMode = 1;
    private volatile boolean audioCallStarted;

    private UtilHelper utilHelper = new UtilHelper();

    /**
     * Stores the call config and derives per-call settings from it and from gray config. It must
     * run after parameters such as multi mode are set, because initCodecs reads them, and before
     * startEngine builds the login config.
     */
    private void applyConfig(RtcConfig config) {
        RtcConfigHelper.prepare(config);
        this.config = config;
        callbackHolder.updateLevel(config.limitVideoQuality);
        audioDeviceManager.setProximityEnabled(audioCallProximity);
        videoEngine.setUserId(config.userId);
        videoEngine.setRotateInRendering(videoRotateInRendering);
        // The default codecs depend on multiMode.
        initCodecs();

        // In debug mode the config can only switch GPL on; otherwise the config value replaces the
        // global.
        if (SystemUtils.isDebugMode()) {
            EngineGlobals.gplEnabled |= config.gpl;
        } else {
            EngineGlobals.gplEnabled = config.gpl;
        }

        // Each gray key below overrides its field only when present; the current value is logged
        // either way.
        if (GrayConfig.has(ConfigKeys.QOS_VIDEO_INIT_BITRATE_MODE)) {
            qosVideoInitBitrateMode = GrayConfig.getInt(ConfigKeys.QOS_VIDEO_INIT_BITRATE_MODE, qosVideoInitBitrateMode);
        }
        Trace.info("RtcEngineImpl", "qos qosVideoInitBitrateMode -> " + qosVideoInitBitrateMode);

        if (GrayConfig.has(ConfigKeys.QOS_MUSIC_QOS_ROLLBACK)) {
            // True only when the rollback value is 0.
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

        // joinedRoom starts from one channel; the jitter-type gray value below can still replace
        // it.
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

        EngineGlobals.uid = config.userId;
        EngineGlobals.channelId = config.channel;
    }

    /**
     * Leaves a running call first, then releases the EGL context, effects, monitors, engines,
     * listeners and locks. It clears engine references and global config, and reports the audio
     * dump folder if it exists.
     */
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
        NetworkWatcher.getInstance().removeListener(this);
        ReportStats.getInstance().clear();

        acquireWakeLocks(false);

        ProfileManager.getInstance().stop();

        // Cleared after release, so later calls that check for null engines return early.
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

        // Recomputes the dump path; a report goes out only when the folder exists.
        String dumpDir = createAudioDumpDir(logDir);
        if (FileUtils.exists(dumpDir)) {
            ReportManager.getInstance().report(new AudioDumpMessage(config != null ? config.channel : 0L, dumpDir));
        }
        ReportManager.getInstance().release();
        Trace.info("RtcEngineImpl", "dispose done");
        Trace.flush();
        return 0;
    }

    /**
     * Accepts only 0 or 1 (-400 otherwise), and only while not running (-500). The monitor records
     * mode + 1 even when the call then fails because the engine is running.
     */
    @Override
    public int setChannelProfile(int channelMode) {

        Trace.info("RtcEngineImpl", "setChannelProfile " + channelMode);

        if (channelMode != 0 && channelMode != 1) { //判断非法值
            Trace.error("RtcEngineImpl", "setVideoQualityStrategy error: profile is illegality");
            return -400;
        }
        MonitorKeys.record(MonitorKeys.CHANNEL_PROFILE, channelMode + 1);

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
        // While running, the strategy can change only with single-stream publishing; otherwise
        // -500.
        if (engineState.get() == 3 && dualStreamMode != 0) {
            Trace.warn("RtcEngineImpl", "can not change strategy , rtc is running and not single stream");
            return -500;
        }
        Trace.info("RtcEngineImpl", "setVideoQualityStrategy :" + strategy);
        MonitorKeys.record(MonitorKeys.VIDEO_QUALITY_STRATEGY, strategy);
        if (qosStrategy == strategy) {
            return 0;
        }
        this.qosStrategy = strategy;
        // Refreshes the stored auto settings so the new strategy takes effect; strategy 3 forces a
        // single stream.
        this.updateQosStrategy(true);

        return 0;
    }

    /**
     * Picks the default audio and video codecs for the current mode and clears featureEnabled.
     */
    private void initCodecs() {
        audioCodec = AudioEffectConfig.getDefaultCodec(multiMode);
        maxVideoBitrate = VideoCodecConfig.getDefaultCodec(multiMode);
        Trace.info("RtcEngineImpl", "default audio codec=" + audioCodec + ", video codec=" + maxVideoBitrate);
        featureEnabled = false;
    }

    /**
     * Takes the larger of the default decode index and the user's encode index, then passes it
     * through the quality limiter. For example, a default decode index 4 and a user index 6 give
     * 6, which a limiter capped at 5 turns into 5.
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

    /**
     * Records a change only when a previous non-empty URL differs from the new one. A running call
     * receives the URL at once; otherwise it goes out with login.
     */
    private void applyLiveUrl(String url) {
        if (!TextUtils.isEmpty(anchorName) && !anchorName.equals(url)) {
            MonitorKeys.record(MonitorKeys.LIVE_URL_CHANGED);
        }
        anchorName = url;
        if (engineState.get() == 3) {
            mediaEngine.setLiveUrl(anchorName);
        }
    }

    /**
     * Needs video enabled (-500). Without an external capturer, it also needs camera permission
     * and at least one camera (-700). Capture starts with the publish and preview sizes and the
     * configured frame rate.
     */
    @Override
    public synchronized int startVideoPreview() {
        Trace.info("RtcEngineImpl", "start video preview");
        if (!videoEnabled) {
            Trace.error("RtcEngineImpl", "start video preview error: video is not enable!!");
            return -500;
        }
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
        // Render channel 0 is the local preview.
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

    /**
     * Joins a channel: loads gray config, initializes audio, resets call state, applies the config
     * and logs in. It returns -1 when the engine is not idle, -2 when audio init fails and -5 when
     * login fails, and starts monitors and profiling only on success.
     */
    @Override
    public synchronized int joinChannel(RtcConfig config, long optionalUid) {

        // The optional uid reaches the monitor before any state check.
        if (monitor != null) {
            monitor.getSessionInfo().setUid(optionalUid);
        }

        Trace.info("RtcEngineImpl", "joinChannel");
        Checks.notNull(config, "join channel error [config is null]");
        if (!engineState.compareAndSet(1, 2)) {
            Trace.error("RtcEngineImpl", "joinChannel error (status not stop)");
            return -1;
        }
        // The session id for reports is the encoded channel, user id and current time.
        ReportManager.getInstance().setSessionId(TextEncoder.encode(config.channel + ":" + config.userId + System.currentTimeMillis()));
        // Gray config is loaded before every GrayConfig read below and in applyConfig.
        GrayConfig.load(config.grayReleased, EngineGlobals.ispType);

        LogTraceInfo logTrace = config.logTrace;
        if (logTrace != null && logTrace.isValid()) {
            logger.apply(logTrace);
        }
        audioEngine.setCaptureMode(GrayConfig.getInt(ConfigKeys.VOICE_CAPTURE_MODE, 0));
        audioEngine.setPlayoutMode(GrayConfig.getInt(ConfigKeys.VOICE_PLAYOUT_MODE, 0));
        // Audio must initialize before anything else starts; a failure returns the engine to idle.
        if (!audioEngine.init(audioHighQuality)) {
            Trace.error("RtcEngineImpl", "joinChannel error (voe init error)");
            engineState.set(1);
            return -2;
        }
        // The previous call's users, sessions and flags are cleared before the new config is
        // applied.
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

            // Profiling starts once and is kept across calls.
            if (!ProfileManager.getInstance().isStarted()) {
                ProfileManager.getInstance().setTestServer(profilesOnTestServer);
                ProfileManager.getProfile().setChannel(String.valueOf(config.channel));
                ProfileManager.getProfile().setLoopback(netlibVideoLoopback);
                ProfileManager.getProfile().setReleased(EngineGlobals.released);
                GrayConfigInfo info = GrayConfig.getInfo();
                ProfileManager.getProfile().setConfigVersion(info != null ? info.getVersion() : "");
                ProfileManager.getInstance().start();
            }

            // Records the session kind: live (layout mode + 1, or 0 without a layout), multi, or
            // default.
            if (isVideoAllowed()) {
                MonitorKeys.record(MonitorKeys.SESSION_TYPE_LIVE, liveCompositingLayout == null ? 0 : liveCompositingLayout.mode + 1);
            } else if (isMultiMode()) {
                MonitorKeys.record(MonitorKeys.SESSION_TYPE_MULTI);
            } else {
                MonitorKeys.record(MonitorKeys.SESSION_TYPE_DEFAULT);
            }
        }

        // Runs whether or not the join succeeded.
        boolean enableCrashCatch = GrayConfig.getBoolean(ConfigKeys.ENABLE_CRASH_CATCH, false);
        ConfigUtils.setCrashCatchEnabled(EngineGlobals.appContext, enableCrashCatch);
        Trace.info("RtcEngineImpl", "enableCrashCatch from config: " + enableCrashCatch);

        Trace.info("RtcEngineImpl", "joinChannel (" + (ok ? "ok" : "failed") + ")");
        return !ok ? -5 : 0;
    }

    /**
     * Tears the call down in a fixed order: local and remote video first, then audio, then
     * recording and devices, then receive statistics go to the media engine. The reconnect flags
     * are reset even when the state check fails and -1 is returned.
     */
    @Override
    public synchronized int leaveChannel() {
        Trace.info("RtcEngineImpl", "leaveChannel");

        audioActive.set(false);
        destroyed.set(false);
        reconnectPending.set(false);
        reconnectCount.set(0);

        if (!engineState.compareAndSet(3, 4)) {
            Trace.error("RtcEngineImpl", "leaveChannel error (status not running)");
            return -1;
        }

        // Logout and the channel report happen only if a connection had been established.
        if (connected.getAndSet(false)) {
            audioEngine.stop();
            mediaEngine.logout(config.channel, config.userId);
            reportChannelInfo();
        }

        // Pending audio device callbacks are dropped, so none arrive after leaving.
        HandlerUtils.removeCallbacks(callbackHandler, AudioDeviceManager.Listener.class);
        if (monitor != null) {
            monitor.stop();
        }
        StateMonitor.getInstance().register(this, false);
        StateMonitor.getInstance().stop();
        DeviceMonitor.getInstance().stop();
        stopVideo();
        leaveRemoteUsers();
        muteRemoteVideo(-1);
        deleteVideoChannel(-1);
        stopVoiceSend();
        stopAllVoicePlayout();
        stopVoiceReceiving(-1);
        deleteVoiceChannel(-1);
        recorder.stop();
        audioDeviceManager.stop();

        if (monitor != null) {
            VoiceRxStatistics voiceRxStatistics = monitor.getVoiceRxStatistics();
            // Voice receive statistics from the finished call are pushed into the media engine;
            // without a monitor, zeros.
            configureAudio(voiceRxStatistics.freezeSessionRate, voiceRxStatistics.gapPacketCount, voiceRxStatistics.outOfDatePacketCount);
        } else {
            configureAudio(0, 0, 0);
        }

        engineState.set(1);
        // The engine is idle again before the stored auto settings are refreshed for the next
        // join.
        updateQosStrategy(true);
        debugHelper.reset();
        Trace.info("RtcEngineImpl", "leaveChannel done");
        return 0;
    }

    /**
     * Stops rendering every user except the local one; before any config exists, stops rendering
     * for all.
     */
    private void leaveRemoteUsers() {
        if (config == null) {
            stopVideoRendering(-1);
            return;
        }
        for (AudioStats2 stats : remoteUsers.values()) {
            if (stats.uid == config.userId) {
                continue;
            }
            videoEngine.stopRender(stats.uid);
        }
    }

    /**
     * Logs in if needed, applies the media config and call start time, and configures QoS.
     * Audio-only send uses 64 with packet size 32, high quality uses 48 and 32, and anything else
     * 20 and 8; the last two arguments are fixed at 500 and 300. Returns the stored login result.
     */
    private boolean startEngine() {
        if (needsLogin()) {
            audioActive.set(mediaEngine.login(buildEngineConfig(), buildLoginConfig()));
        }
        startPublishing();
        if (mediaEngine != null) {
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
     * True unless both the login result and the relogin result are set. With destroyed false, as
     * after leaveChannel, it is true.
     */
    private boolean needsLogin() {
        return !audioActive.get() || !destroyed.get();
    }

    /**
     * Relogins only while running. When needsLogin holds, it counts the attempt, clears the
     * pending flag and stores the relogin result; otherwise it marks a pending reconnect for the
     * next 101 login result. Returns the stored relogin result.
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


    private int savedState;
    private volatile boolean subscribeActive;
    private int videoCodecMode;
    private SessionInfo sessionInfo = new SessionInfo();
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private AtomicBoolean released = new AtomicBoolean(false);
    private AtomicBoolean reconnecting = new AtomicBoolean(false);
    private int lastNetworkType = -1;
    private boolean previewStarted = false;
    private String callId = "";
    private String deviceId = "";

    /**
     * Builds the native login config from RtcConfig, parameters, settings overrides and device
     * state.
     */
    private NEMediaEngineConfig buildEngineConfig() {
        String serverList;
        // A proxy stored in SettingStore replaces the config's list; otherwise the non-empty proxy
        // addresses are joined with commas.
        if (SettingStore.has(SettingKeys.PROXY)) {
            serverList = (String) SettingStore.get(SettingKeys.PROXY);
        } else {
            StringBuilder sb = new StringBuilder();
            if (config.proxy != null) {
                for (String proxyAddress : config.proxy) {
                    if (StringUtils.isEmpty(proxyAddress)) {
                        continue;
                    }
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(proxyAddress);
                }
            }
            serverList = sb.toString();
        }
        // A TURN override replaces config.turn with a single group that holds just that server.
        if (SettingStore.has(SettingKeys.TURN)) {
            List<List<String>> list = new ArrayList<>();
            List subList = new ArrayList<>();
            subList.add(SettingStore.get(SettingKeys.TURN));
            list.add(subList);
            config.turn = list;
        }
        // Groups are joined with '#' and servers within a group with ','. For [[a, b], [c]] the
        // string is a,b#c. Empty server strings are skipped, but an empty group after the first
        // still adds a separator.
        StringBuilder sb = new StringBuilder();
        for (List<String> turnServers : config.turn) {
            if (sb.length() > 0) {
                sb.append("#");
            }
            StringBuilder sb2 = new StringBuilder();
            for (String server : turnServers) {
                if (StringUtils.isEmpty(server)) {
                    continue;
                }
                if (sb2.length() > 0) {
                    sb2.append(",");
                }
                sb2.append(server);
            }
            sb.append(sb2.toString());
        }
        String oper = NetworkUtils.getSimOperator(EngineGlobals.appContext);
        int carrierId = 0;
        // an operator code starting with "460" carries the carrier number after those digits
        if (StringUtils.isNotEmpty(oper) && oper.startsWith("460")) {
            // For example, the operator code 46001 gives carrier 1; a non-numeric tail leaves 0.
            String sCarrierId = oper.substring(3);
            if (StringUtils.isNumeric(sCarrierId)) {
                carrierId = Integer.parseInt(sCarrierId);
            }
        }
        // This local shadows the field; this.config is the RtcConfig.
        NEMediaEngineConfig config = new NEMediaEngineConfig();
        config.setUserType(this.config.userType);
        config.setAppKeyChannel(this.config.appKeyChannel);
        config.setProxyServers(StringUtils.isEmpty(serverList) ? null : serverList);
        config.setTurnServers(sb.toString());
        config.setUseProxy(!StringUtils.isEmpty(serverList));
        config.setUserId(this.config.userId);
        config.setChannelId(this.config.channel);
        config.setP2p(this.config.p2p);

        config.setDTunnel(this.config.dTunnel);

        if (this.config.networkProxy != null) {
            ClientSocks5Info info = new ClientSocks5Info();
            info.setScheme(this.config.networkProxy.scheme);
            info.setUserName(this.config.networkProxy.userName);
            info.setPassword(this.config.networkProxy.userPassword);
            info.setAddress(this.config.networkProxy.host + ":" + this.config.networkProxy.port);
            config.setSocks5Enabled(true);
            config.setSocks5Info(info);
        }
        config.setChannelName(StringUtils.isEmpty(logDir) ? "" : logDir);
        config.setEngineName("nrtc_engine");
        config.setTraceFilter(computeTraceFilter());
        config.setEncodeFlag(encodeFlag);
        // Decode resolution index from selectVideoDecodeRes.
        config.setVideoDecodeRes(selectVideoDecodeRes());
        config.setAudioCodec(audioCodec);
        config.setVideoEnabled(videoEnabled);
        config.setAudience(isAudience());
        config.setEncryptToken(new String(this.config.encryptToken));
        config.setEncryptType(this.config.encrypt_type);
        config.setNetworkType(NetworkUtils.getNetworkType(EngineGlobals.appContext));
        config.setCarrierId(carrierId);
        config.setSdkState(EngineGlobals.sdkState);
        // The screen type is sent only when the version code is at least 1011.
        if (versionCode() >= 1011) {
            config.setScreenType(getScreenType());
        }
        config.setServerAudioRecord(serverAudioRecord);
        config.setServerVideoRecord(serverVideoRecord);
        config.setServerRecordMode(serverRecordMode);
        config.setServerRecordSpeaker(serverRecordSpeaker);
        config.setMultiMode(multiMode);
        config.setHasAnchor(!StringUtils.isEmpty(anchorName));
        // Live mode also requires multi mode.
        config.setLiveMode(multiMode && liveMode);
        config.setAnchorName(anchorName);
        if (liveCompositingLayout != null) {
            config.setLayoutMode(liveCompositingLayout.mode);
            config.setLayoutExtraInfo(liveCompositingLayout.extraInfo);
        }
        config.setLiveRecord(liveRecord);
        config.setAudioHighQuality(audioHighQuality);
        config.setAudioChannelCount(audioChannelCount);
        config.setReservedFlag(false);

        config.setTurnServers(sb.toString());
        config.setProxyServers(serverList);

        config.setUseBwe(bweMode == 1);

        config.setJoinedRoom(EngineGlobals.joinedRoom);
        // joinedRoom drives both the joined-room flag and the rejoin flag.
        config.setRejoinMode(EngineGlobals.joinedRoom);
        // Network parameters come from SettingStore, with defaults 80, 120, 400 and mode 1.
        config.setNetParamLow(SettingStore.getOrDefault(SettingKeys.NET_PARAM_LOW, 80));
        config.setNetParamMid(SettingStore.getOrDefault(SettingKeys.NET_PARAM_MID, 120));
        config.setNetParamHigh(SettingStore.getOrDefault(SettingKeys.NET_PARAM_HIGH, 400));
        config.setNetParamMode(SettingStore.getOrDefault(SettingKeys.NET_PARAM_MODE, 1));
        config.setVideoLoopback(netlibVideoLoopback);
        config.setAudioLoopback(netlibAudioLoopback);
        config.setPublishFallbackOption(publishFallbackOption);
        config.setReproxy(this.config.reproxy);
        return config;
    }

    /**
     * Carries the encryption type and key set through parameters.
     */
    private LoginExtraConfig buildLoginConfig() {
        LoginExtraConfig config = new LoginExtraConfig();
        config.setEncryptType(encryptType);
        config.setEncryptKey(encryptKey);
        Trace.debug(TAG, "encrypt , type : " + config.getEncryptType());
        return config;
    }

    /**
     * True for live sessions: multi mode with liveMode set.
     */
    private boolean isVideoAllowed() {
        return isMultiMode() && liveMode;
    }

    private boolean isMultiMode() {
        return multiMode;
    }

    /**
     * Classifies the default display size, using the real size where supported; -1 without a
     * WindowManager.
     */
    private int getScreenType() {
        WindowManager wm = (WindowManager) EngineGlobals.appContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            if (SdkVersion.supportsRealSize()) {
                display.getRealSize(size);
            } else {
                display.getSize(size);
            }
            int width = size.x;
            int height = size.y;
            Trace.info(TAG, "Display id " + display.getDisplayId() + ":" + width + "x" + height);
            return ScreenProfile.fromSize(width, height);
        }
        return -1;
    }

    /**
     * Starts receiving and playing one remote user's audio. For -1, each other user in remoteUsers
     * is set up separately so that one failure does not stop the rest, and then all playout starts
     * together. Ignored for the local user or before a config exists.
     */
    private void startVoicePlayout(long uid) {
        Trace.info(TAG, "startVoicePlayout ->" + uid);
        if (config != null && config.userId != uid) {
            if (uid == -1) {
                for (long id : remoteUsers.keySet()) {
                    if (id == config.userId) {
                        continue;
                    }
                    try {
                        audioEngine.createChannel(id);
                        audioEngine.startReceiving(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                audioEngine.startAllPlayout();
            } else {
                audioEngine.createChannel(uid);
                audioEngine.startReceiving(uid);
                audioEngine.startPlayout(uid);
            }
        }
        Trace.info(TAG, "startVoicePlayout done");
    }

    /**
     * Stops audio reception for one user or, with -1, for every other user; an exception for one
     * user is printed and the loop continues.
     */
    private void stopVoiceReceiving(long uid) {
        Trace.info(TAG, "stopVoiceReceiving ->" + uid);
        if (config.userId != uid) {
            if (uid == -1) {
                for (long id : remoteUsers.keySet()) {
                    if (id == config.userId) {
                        continue;
                    }
                    try {
                        audioEngine.stopReceiving(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                audioEngine.stopReceiving(uid);
            }
        }
        Trace.info(TAG, "stopVoiceReceiving done");
    }

    /**
     * Removes the monitor entry and audio channel for one user or, with -1, for every other user.
     */
    private void deleteVoiceChannel(long uid) {
        Trace.info(TAG, "deleteVoiceChannel ->" + uid);
        if (config.userId != uid) {
            if (uid == -1) {
                for (long id : remoteUsers.keySet()) {
                    if (id != config.userId) {
                        try {
                            if (monitor != null) {
                                monitor.removeUser(id);
                            }
                            audioEngine.deleteChannel(id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                if (monitor != null) {
                    monitor.removeUser(uid);
                }
                audioEngine.deleteChannel(uid);
            }
        }
        Trace.info(TAG, "deleteVoiceChannel done");
    }

    /**
     * Stops playout for one user or, with -1, for every other user.
     */
    private void stopVoicePlayout(long uid) {
        Trace.info(TAG, "stopVoicePlayout ->" + uid);
        if (config.userId != uid) {
            if (uid == -1) {
                for (long id : remoteUsers.keySet()) {
                    if (id == config.userId) {
                        continue;
                    }
                    audioEngine.stopPlayout(id);
                }
            } else {
                audioEngine.stopPlayout(uid);
            }
        }
        Trace.info(TAG, "stopVoicePlayout done");
    }

    private void stopAllVoicePlayout() {
        Trace.info(TAG, "stopAllVoicePlayout");
        if (audioEngine != null) {
            audioEngine.stopAllPlayout();
        }
    }

    /**
     * Builds and applies the voice send config from the negotiated codec, audio type, device
     * profile and quality, then starts sending. The audio type is 0, 60 for live sessions with the
     * live audio profile setting, and 80 whenever the negotiated protocol version is 44, which
     * wins.
     */
    private boolean startVoiceSend() {
        Trace.info(TAG, "startVoiceSend");
        AudioManagerHelper.getInstance().applyMode(audioHighQuality, isAudioOnlySend());
        int audioType = 0;
        if (isVideoAllowed() && SettingStore.getOrDefault(SettingKeys.LIVE_AUDIO_PROFILE, false)) {
            audioType = 60;
        }
        if (protocolVersion == 44) {
            audioType = 80;
        }
        VoiceConfig config = AudioEffectConfig.build(audioCodec2, audioType,
                AudioManagerHelper.getInstance().getDeviceProfile().audioMode, audioHighQuality, isAudioOnlySend(), true, true);
        audioEngine.applyConfig(config);
        // Reapplies the mute chosen before sending started.
        audioEngine.setMute(audioMuted);
        // The media engine is told the codec, frame size and sample rate that the audio engine
        // will produce.
        mediaEngine.setAudioCodec(config.codec);
        mediaEngine.setAudioFrameSize(config.frameSize);
        mediaEngine.setAudioSampleRate(config.sampleRate);
        activeUid.set(isAudioOnlySend() ? 2 : 1);
        return Checks.checkResult(audioEngine.startSend(activeUid.get(), config), TAG, "voe#startSend");
    }

    /**
     * Audio-only send needs both high-quality audio and channel profile 1.
     */
    private boolean isAudioOnlySend() {
        return audioHighQuality && channelMode == 1;
    }

    private void stopVoiceSend() {
        Checks.checkResult(audioEngine.stopSend(), TAG, "voe#stopSend");
    }

    /**
     * Configures the local video channel, then starts sending or keeps it paused. It reads the
     * local entry that handleConnectInfo adds to remoteUsers to pick the encoder protocol version.
     */
    private void startVideo() {
        Trace.info(TAG, "startVideoSend");
        if (!videoEnabled) {
            Trace.warn(TAG, "video unsupported！");
            return;
        }
        RemoteUser localInfo = remoteUsers.get(config.userId);
        int videoProtocol = toVideoStreamType(localInfo.protocolVersion);
        Trace.info(TAG, "local video protocol ver -> " + videoProtocol);
        videoEngine.setEncoderProtocolVersion(config.userId, videoProtocol);
        videoEngine.setCropRatio(fixedCropRatio);
        videoEngine.configureChannel(config.userId, videoCodecMode,
                featureEnabled, isVideoProtocolSupported());
        applyVideoProfiles();
        // A paused local stream set by muteLocalVideoStream is configured but not sent.
        if (inCall) {
            videoEngine.stopSend();
        } else {
            videoEngine.startSend();
        }
    }

    private boolean isVideoProtocolSupported() {
        return callMode == 2 || callMode == 1;
    }

    private boolean stopVideo() {
        Trace.info(TAG, "stopVideoSend");
        videoEngine.stopSend();
        Trace.info(TAG, "stopVideoSend done");
        return true;
    }

    /**
     * Prepares decoding and rendering for one user, or for every entry in remoteUsers with -1, and
     * subscribes their video. Protocol versions are capped at NEMediaEngine.maxProtocolVersion
     * before conversion to stream types. Returns false only when asked for the local user.
     */
    private boolean startVideoReceive(long uid) {
        Trace.info(TAG, "startVideoReceive ->" + uid);
        boolean changed = true;
        if (config.userId == uid) {
            changed = false;
        } else if (uid == -1) {
            for (RemoteUser info : remoteUsers.values()) {
                videoEngine.setDecoderProtocolVersion(info.uid, toVideoStreamType(Math.min(NEMediaEngine.maxProtocolVersion(), info.protocolVersion)));
                videoEngine.configureChannel(info.uid, videoCodecMode, featureEnabled, isVideoProtocolSupported());
                videoEngine.setEncoderProtocolVersion(info.uid, toVideoStreamType(Math.min(NEMediaEngine.maxProtocolVersion(), info.protocolVersion)));
                videoEngine.startRender(info.uid);
                videoEngine.startReceive(info.uid);
                mediaEngine.subscribeVideo(info.uid);
            }
        } else {
            RemoteUser info = remoteUsers.get(uid);
            if (info != null) {
                videoEngine.setDecoderProtocolVersion(info.uid, toVideoStreamType(Math.min(NEMediaEngine.maxProtocolVersion(), info.protocolVersion)));
                videoEngine.configureChannel(info.uid, videoCodecMode, featureEnabled, isVideoProtocolSupported());
                videoEngine.setEncoderProtocolVersion(info.uid, toVideoStreamType(Math.min(NEMediaEngine.maxProtocolVersion(), info.protocolVersion)));
                videoEngine.startRender(info.uid);
                videoEngine.startReceive(info.uid);
                mediaEngine.subscribeVideo(info.uid);
            }
        }
        Trace.info(TAG, "startVideoReceive done");
        return changed;
    }

    /**
     * Deletes the video channel for one user or, with -1, for every entry in remoteUsers.
     */
    private void deleteVideoChannel(long uid) {
        Trace.info(TAG, "deleteVideoChannel ->" + uid);
        if (uid == -1) {
            for (RemoteUser info : remoteUsers.values()) {
                videoEngine.deleteChannel(info.uid);
            }
        } else {
            videoEngine.deleteChannel(uid);
        }
        Trace.info(TAG, "deleteVideoChannel done");
    }

    private void stopVideoRendering(long uid) {
        Trace.info(TAG, "stopVideoRending(" + uid + ") start");
        if (uid == -1) {
            for (RemoteUser info : remoteUsers.values()) {
                videoEngine.stopRender(info.uid);
            }
        } else {
            videoEngine.stopRender(uid);
        }
        Trace.info(TAG, "stopVideoRending(" + uid + ") done");
    }

    /**
     * Unsubscribes and stops receiving video for one user or, with -1, for every entry in
     * remoteUsers.
     */
    private void muteRemoteVideo(long uid) {
        Trace.info(TAG, "stopVideoReceive(" + uid + ") start");
        if (uid == -1) {
            for (RemoteUser info : remoteUsers.values()) {
                mediaEngine.unsubscribeVideo(info.uid);
                videoEngine.stopReceive(info.uid);
            }
        } else {
            mediaEngine.unsubscribeVideo(uid);
            videoEngine.stopReceive(uid);
        }
    }

    /**
     * Binds the local view, failing with -1 when video is off. A view already attached to a
     * session other than the local user throws, so a view must be detached before it is reused.
     */
    @Override
    public synchronized int setupLocalVideoRenderer(IVideoRender view, int mode, boolean mirror) {
        Trace.info(TAG, "setupLocalVideoRenderer:" + (view == null ? "null" : Integer.toHexString(view.hashCode())) + ",render mode:" + mode + ", mirror:" + mirror);
        if (!videoEnabled) {
            Trace.info(TAG, "setup local video renderer error: video is not enabled!");
            return -1;
        }
        if (view != null && view.isAttachedToSession()) {
            if (config != null && view.getAttachedSession() != config.userId) {
                throw new RuntimeException("the canvas already attached a user, reused need detach.");
            }
        }
        boolean result = videoEngine.setupLocalRender(view, mode, mirror);
        return result ? 0 : -1;
    }

    /**
     * Binds a view to a remote user. uid 0 is rejected, video off returns -1, and a view attached
     * to a different user throws.
     */
    @Override
    public synchronized int setupRemoteVideoRenderer(IVideoRender view, long uid, int mode, boolean mirror) {
        Checks.checkArgument(uid != 0, "uid can not be 0.");
        Trace.info(TAG, "setupRemoteVideoRenderer:" + (view == null ? "null" : Integer.toHexString(view.hashCode())) + ", uid:" + uid + ",render mode:" + mode + ", mirror:" + mirror);
        if (!videoEnabled) {
            Trace.info(TAG, "setup remote video renderer error: video is not enabled!");
            return -1;
        }
        if (view != null && view.isAttachedToSession() && view.getAttachedSession() != uid) {
            throw new RuntimeException("the canvas already attached a user, reused need detach.");
        }
        boolean result = videoEngine.setupRemoteRender(view, uid, mode, mirror);
        return result ? 0 : -1;
    }

    @Override
    public synchronized int takeSnapshot(long user) {
        MonitorKeys.record(MonitorKeys.TAKE_SNAPSHOT);
        Trace.info(TAG, "takeSnapshot: " + user);
        boolean result = videoEngine.takeSnapshot(user);
        return result ? 0 : -1;
    }

    /**
     * While running, brings publishing and subscribing in line with the role, video and auto
     * settings (-1 otherwise). Returns the publish or unpublish result, or -1001 when neither was
     * attempted.
     */
    private int updateAutoPublishStatus() {
        if (engineState.get() != 3) {
            return -1;
        }
        int setPubVideoResult = -1001;
        StringBuilder pubSubStatusLog = new StringBuilder();
        if (!isAudience() && videoEnabled) {
            // Publishes once; skipped when local video is already published.
            if (autoPublish && !callActive) {
                setPubVideoResult = doPublishVideo();
            }
            if (autoSubscribe) {
                Collection<UserSubscribeInfo> infos = remoteSessions.values();
                pubSubStatusLog.append(" sub: [");
                for (UserSubscribeInfo info : infos) {
                    // Auto subscribe takes the lowest published layer of each remote user; users
                    // without layers are skipped.
                    int defaultSubVideoType = pickLowestType(info.getLayers());
                    if (defaultSubVideoType == -1) {
                        continue;
                    }
                    int result = startSubscribe(info.getUid(), defaultSubVideoType);
                    pubSubStatusLog.append(info.getUid()).append(":").append(result).append(" ");
                }
                pubSubStatusLog.append("]");
            }
        } else {
            // For an audience or with video off, local video is withdrawn if it is published or
            // auto publish is on.
            if (autoPublish || callActive) {
                setPubVideoResult = doUnpublishVideo();
            }
            if (!videoEnabled) {
                pubSubStatusLog.append(" unsub: [");
                for (UserSubscribeInfo info : remoteSessions.values()) {
                    if (!info.hasVideoType()) {
                        continue;
                    }
                    // For each user with a subscribed type, the peer status is queried and logged.
                    int result = getPeerStatus(info.getUid());
                    pubSubStatusLog.append(info.getUid())
                            .append(":")
                            .append(result)
                            .append(" ");
                }
                pubSubStatusLog.append("]");
            }
        }
        Trace.infoWithKey(TAG, -300000L, "update auto publish status , video = "
                + videoEnabled + " , audience = " + isAudience() + " , set pub video = "
                + callActive + " , auto pub = " + autoPublish
                + " , pubUnPubResult = " + setPubVideoResult
                + pubSubStatusLog);
        return setPubVideoResult;
    }

    /**
     * Changes the multi-mode role (-2 outside multi mode); the same role returns 0. While
     * connected, switching to role 1 stops recording, mixing, video, preview and voice send; any
     * other role restarts voice send, preview and video, and reports event 3002 if voice send
     * fails. Publishing is updated afterwards.
     */
    @Override
    public synchronized int setRole(int role) {
        Trace.info(TAG, "setRole: " + role);
        if (!multiMode) {
            Trace.info(TAG, "role only supported multi mode");
            return -2;
        }
        MonitorKeys.record(MonitorKeys.SET_ROLE);
        if (role == this.role) {
            return 0;
        }
        this.role = role;
        if (connected.get()) {
            if (mediaEngine != null) {
                mediaEngine.setAudience(role == 1);
            }
            if (this.role == 1) {
                stopAVRecording(0L);
                stopAudioRecording();
                if (audioEngine != null) {
                    audioEngine.stopAudioMixing();
                }
                stopVideo();
                stopVideoPreview();
                stopVoiceSend();
            } else {
                if (!startVoiceSend()) {
                    postEvent(callbackHandler, new EventTask(eventHandler) {
                        @Override
                        void dispatch(IRtcEventHandler handler) {
                            handler.onDeviceEvent(3002, "start voice send error");
                        }
                    });
                }
                startVideoPreview();
                startVideo();
            }
        }
        updateAutoPublishStatus();
        return 0;
    }

    @Override
    public synchronized int getRole() {
        return role;
    }

    /**
     * Turns video on; a running call switches to video mode and updates publishing. The
     * orientation notifier starts unless the rotation is fixed.
     */
    @Override
    public synchronized int enableVideo() {
        if (!videoEnabled) {
            videoEnabled = true;
            if (engineState.get() == 3) {
                switchToVideoMode();
            }
            updateAutoPublishStatus();
        } else {
            Trace.info(TAG, "video is already enabled");
        }
        if (videoEnabled && !fixedRotation) {
            eventNotifier.start();
        }
        Trace.info(TAG, "enable video : " + videoEnabled);
        return videoEnabled ? 0 : -2;
    }

    /**
     * Turns video off; a running call switches to audio mode and withdraws video. The orientation
     * notifier stops.
     */
    @Override
    public synchronized int disableVideo() {
        Trace.info(TAG, "disable video");
        if (videoEnabled) {
            videoEnabled = false;
            if (engineState.get() == 3) {
                switchToAudioMode();
            }
            updateAutoPublishStatus();
        } else {
            Trace.info(TAG, "video is already disabled");
        }
        if (!videoEnabled) {
            eventNotifier.stop();
        }
        return videoEnabled ? -1 : 0;
    }

    private SessionState sessionState = new SessionState();

    /**
     * Puts the audio device in mode 0 without proximity, sends video unless the user is audience,
     * receives every user's video and informs the media engine.
     */
    private boolean switchToVideoMode() {
        Trace.info("RtcEngineImpl", "switchToVideoMode");
        audioDeviceManager.setMode(0);
        audioDeviceManager.setProximityEnabled(false);
        if (!isAudience()) {
            startVideo();
        }
        startVideoReceive(-1L);
        mediaEngine.setVideoEnabled(videoEnabled);
        reportModeSwitch();
        return true;
    }

    /**
     * Restores proximity as configured, stops sending and preview, stops receiving all remote
     * video and informs the media engine.
     */
    private boolean switchToAudioMode() {
        Trace.info("RtcEngineImpl", "switchToAudioMode");
        audioDeviceManager.setProximityEnabled(audioCallProximity);
        stopVideo();
        stopVideoPreview();
        muteRemoteVideo(-1L);
        mediaEngine.setVideoEnabled(videoEnabled);
        reportModeSwitch();
        return true;
    }

    /**
     * Mode switches are tracked only during a running call.
     */
    private void reportModeSwitch() {
        if (!shouldSkipModeReport()) {
            MonitorKeys.track(MonitorKeys.SWITCH_CALL_MODE);
        }
    }

    /**
     * 暂停或恢复本地视频发送
     */
    @Override
    public synchronized int muteLocalVideoStream(boolean mute) {
        Trace.info("RtcEngineImpl", "muteLocalVideoStream: " + mute);

        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience, unsupported muteLocalVideoStream");
            return -1;
        }

        MonitorKeys.track(MonitorKeys.MUTE_LOCAL_VIDEO);
        // The flag is stored even before connection, so startVideo honors it later; the engine is
        // told only while connected.
        inCall = mute;
        if (connected.get()) {
            if (mute) {
                videoEngine.pauseLocalVideo();
            } else {
                videoEngine.resumeLocalVideo();
            }
        }
        return 0;
    }

    /**
     * 暂停或恢复接收远端视频
     */
    @Override
    public synchronized int muteRemoteVideoStream(long account, boolean mute) {
        MonitorKeys.track(MonitorKeys.MUTE_REMOTE_VIDEO);
        Trace.info("RtcEngineImpl", "muteRemoteVideoStream: " + account + "#" + mute);

        // Acts only when the requested state differs from the current receive state.
        if (mute) {
            if (!remoteVideoStreamMuted(account)) {
                muteRemoteVideo(account);
            }
        } else {
            if (remoteVideoStreamMuted(account)) {
                startVideoReceive(account);
            }
        }
        return 0;
    }

    /**
     * 是否暂停本地视频
     *
     * @return true 停止, false 开始
     */
    @Override
    public synchronized boolean localVideoStreamMuted() {
        return inCall;
    }

    /**
     * 是否暂停远程视频
     *
     * @param account 用户id
     * @return true 停止, false 开始
     */
    @Override
    public synchronized boolean remoteVideoStreamMuted(long account) {
        return !videoEngine.isReceivingRemoteVideo(account);
    }

    // 切换主画面，仅直播模式下的主播可用
    @Override
    public void setAsMainArea(long account, final IRtcRoomServerHandler handler) {
        // The handler gets 300 outside live mode, 301 without an anchor URL, and 400 with the
        // message when sending the command fails.
        if (!liveMode) {
            if (handler != null) {
                handler.onResult(300, "not in live mode");
            }
            Trace.error("RtcEngineImpl", "setAsMainArea not live mode ");
            return;
        }
        if (TextUtils.isEmpty(anchorName)) {
            if (handler != null) {
                handler.onResult(301, "not anchor");
            }
            Trace.error("RtcEngineImpl", "setAsMainArea not anchor");
            return;
        }
        MonitorKeys.track(MonitorKeys.SET_AS_MAIN_AREA);
        try {
            RoomServerClient.sendRoomCommand(account, config.channel, config.roomServerToken, config.userId, handler);
        } catch (Exception e) {
            if (handler != null) {
                handler.onResult(400, e.getMessage());
            }
            Trace.error("RtcEngineImpl", e.getMessage());
        }
    }

    @Override
    public synchronized int startAVRecording(long account) {
        MonitorKeys.track(MonitorKeys.START_AV_RECORDING);
        int ret = -1;
        // The recorder addresses the local user as 0.
        account = (account == config.userId ? 0 : account);
        UserSubscribeInfo info = null;
        if (account != 0) {
            info = remoteSessions.get(account);
            // A remote user can be recorded only with a subscribed video type or an active audio
            // subscription.
            if ((info == null || !info.hasVideoType()) && !this.audioSubscribed) {
                Trace.error("RtcEngineImpl", "try record remote video, but not subscribe video and audio , uid : " + account);
                return -1;
            }
        }
        if (this.recorder != null) {
            if (prepareLocalRecord()) {
                boolean ok = this.recorder.startAVRecording(account);
                if (ok) {
                    ret = 0;
                    if (account != 0) {
                        if (info != null) {
                            enableRemoteVideoRecord(account, info.getVideoType());
                        }
                    } else {
                        this.videoEngine.setLocalRecording(true);
                    }
                    // EngineGlobals flags follow which user is recorded: local recording with
                    // audio enabled sets videoEnabled, and remote recording in debug sets
                    // statsEnabled.
                    if (EngineGlobals.audioEnabled && (account == 0 || account == this.config.userId)) {
                        EngineGlobals.videoEnabled = true;
                    }
                    if (EngineGlobals.debugEnabled && account != 0 && account != this.config.userId) {
                        EngineGlobals.statsEnabled = true;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public synchronized int stopAVRecording(long account) {
        // Local user ids map to 0 as in startAVRecording. The global flags and local recording are
        // cleared even if stopping failed.
        boolean ok = this.recorder != null && this.recorder.stopAVRecording((account == config.userId ? 0 : account));
        int ret = -1;
        if (ok) {
            ret = 0;
        }
        if (EngineGlobals.audioEnabled && (account == 0 || account == this.config.userId)) {
            EngineGlobals.videoEnabled = false;
        }
        if (EngineGlobals.debugEnabled && account != 0 && account != this.config.userId) {
            EngineGlobals.statsEnabled = false;
        }
        if (account == 0 || account == config.userId) {
            videoEngine.setLocalRecording(false);
        }
        return ret;
    }

    @Override
    public synchronized int startAudioRecording() {
        MonitorKeys.track(MonitorKeys.START_AUDIO_RECORDING);
        boolean ok = false;
        if (recorder != null) {
            if (prepareLocalRecord()) {
                ok = recorder.startAudioRecording();
            }
        }
        return ok ? 0 : -1;
    }

    @Override
    public int startAudioRecording(int format) {
        // Stores the format, so prepareLocalRecord also applies it when it first initializes the
        // recorder.
        this.recordFormat = format;
        if (this.recorder != null) {
            this.recorder.setAudioFormat(this.recordFormat);
        }
        return startAudioRecording();
    }

    @Override
    public synchronized int stopAudioRecording() {
        boolean ok = recorder != null && recorder.stopAudioRecording();
        return ok ? 0 : -1;
    }

    /**
     * Prepares the recorder once. It needs storage permission and an external files folder,
     * creates a subfolder named after the current time (yyyyMMddHHmmss) and initializes the
     * recorder there. It returns false when any piece is missing; once preparation succeeds, later
     * calls return true immediately.
     */
    private boolean prepareLocalRecord() {
        if (recordReady) {
            return true;
        }
        if (Permissions.canWriteStorage(EngineGlobals.appContext)) {
            if (EngineGlobals.appContext.getExternalFilesDir("record") == null) {
                Trace.error("RtcEngineImpl", "init local record error: can not find dir!");
                return false;
            }
            File dir = EngineGlobals.appContext.getExternalFilesDir("record");
            String dirPath = dir == null ? null : dir.getAbsolutePath();
            if (StringUtils.isEmpty((CharSequence) dirPath)) {
                return false;
            }
            String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            String recPath = dirPath + "/" + name;
            File f = new File(recPath);
            // An existing entry with the same name is deleted first. If it cannot be removed,
            // mkdirs returns false and preparation fails.
            if (f.exists()) {
                f.delete();
            }
            if (f.mkdirs()) {
                recorder.setAudioFormat(recordFormat);
                recordReady = recorder.init(this, this, f.getAbsolutePath());
                return recordReady;
            }
        } else {
            Trace.error("RtcEngineImpl", "init local record error: no permission!");
        }
        return false;
    }

    @Override
    public void onLowStorageSpaceWarning(final long track) {
        Trace.error("RtcEngineImpl", "onLowStorageSpaceWarning ->" + track);
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onLowStorageSpaceWarning(track);
            }
        });

        // 剩余空间小于 10MB 时，自动结束录制
        if (track < 10485760L) {
            recorder.stopAll();
        }
    }

    @Override
    public void onAVRecordingStart(long track, final String path) {
        // Track 0 is the local user, who is reported to the app with the real uid.
        final long recordUid = ((track == 0) ? config.userId : track);
        Trace.info("RtcEngineImpl", "onAVRecordingStart ->" + track);
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAVRecordingStart(recordUid, path);
            }
        });
    }

    @Override
    public void onAudioRecordingStart(final String path) {
        Trace.info("RtcEngineImpl", "onAudioRecordingStart");
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioRecordingStart(path);
            }
        });
    }

    @Override
    public void onAVRecordingCompletion(long track, final String path) {
        final long recordUid = ((track == 0) ? config.userId : track);
        Trace.info("RtcEngineImpl", "onAVRecordingCompletion ->" + track);
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAVRecordingCompletion(recordUid, path);
            }
        });
    }

    @Override
    public void onAudioRecordingCompletion(final String path) {
        Trace.info("RtcEngineImpl", "onAudioRecordingCompletion");
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioRecordingCompletion(path);
            }
        });
    }

    /**
     * 订阅远程流
     *
     * @param account    用户id
     * @param streamSets 流类型，可以组合
     * @return 是否成功
     */
    @Override
    public boolean subscribeRemoteStream(long account, long streamSets) {
        boolean audioSubed = audioEngine.subscribe(account, streamSets);

        if (audioSubed) {
            // 编码模式为 5 时视频也需订阅，失败则回退音频订阅
            if (encodeFlag == 5) {
                boolean videoSubed = videoEngine.subscribe(account, streamSets);
                if (!videoSubed) {
                    audioEngine.subscribe(account, 0L);
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * 远程音频解码，仅多人模式且角色为 1 时开启
     *
     * @param uid 用户id
     */
    @Override
    public boolean subscribeRemoteAudio(long uid) {
        return audioEngine.setRemoteAudioDecode(uid, multiMode && role == 1);
    }

    // 多人时帧率上限为 15，否则使用配置的帧率
    private void applyVideoResolution() {
        // Only live sessions adjust the capture format. remoteUsers includes the local user, so a
        // size over 1 means at least one other participant: capture above 15 fps is then lowered
        // to 15, and lower rates are left alone. Alone, the configured frame rate is restored.
        if (isVideoAllowed()) {
            VideoFormat resolution = videoEngine.getCaptureFormat();
            VideoFormat shareResolution = videoEngine.getShareFormat();
            int fps = frameRate;
            if (remoteUsers.size() > 1) {
                if (resolution.frameRate > 15) {
                    fps = 15;
                    videoEngine.setCaptureFormat(resolution.width, resolution.height, shareResolution.width, shareResolution.height, fps);
                }
            } else {
                videoEngine.setCaptureFormat(resolution.width, resolution.height, shareResolution.width, shareResolution.height, frameRate);
            }

        }
    }

    /**
     * 开启耳返
     *
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int startPlayCapturedAudio() {
        Trace.info("RtcEngineImpl", "start play capture audio");
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "start play capture audio error, voe is null!");
            return -501;
        }
        MonitorKeys.track(MonitorKeys.START_PLAY_CAPTURED_AUDIO);
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.START_EAR_BACK, true));
        return audioEngine.startPlayCapturedAudio();
    }

    /**
     * 停止耳返
     *
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int stopPlayCapturedAudio() {
        Trace.info("RtcEngineImpl", "stop play capture audio");
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "stop play capture audio error, voe is null!");
            return -501;
        }
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.START_EAR_BACK, false));
        return audioEngine.stopPlayCapturedAudio();
    }

    /**
     * 设置耳返的音量
     *
     * @param volume 音量
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int setPlayCapturedAudioVolume(float volume) {
        Trace.info("RtcEngineImpl", "set play capture audio volume:" + volume);
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "set play capture audio volume error, voe is null!");
            return -501;
        }
        MonitorKeys.track(MonitorKeys.SET_PLAY_CAPTURED_AUDIO_VOLUME);
        // The volume is clamped to the range 0 to 1.
        return audioEngine.setPlayCapturedAudioVolume(Math.max(Math.min(volume, 1), 0));
    }

    /**
     * 开始本地伴音
     *
     * @param filePath 音乐文件路径
     * @param loopback 是否循环播放
     * @param replace  是否替换麦克风声音
     * @param cycle    循环次数
     * @param volume   音量
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle, float volume) {
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported startAudioMixing");
            return -700;
        }
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "start audio mixing error, voe is null!");
            return -501;
        }
        if (StringUtils.isEmpty((CharSequence) filePath)) {
            Trace.error("RtcEngineImpl", "start audio mixing error, file path is empty!");
            return -400;
        }
        MonitorKeys.track(MonitorKeys.START_AUDIO_MIXING);
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        // Rounded to one decimal: 0.46 becomes Math.round(4.6) / 10 = 0.5.
        volume = Math.round(volume * 10) / 10.0f;
        Trace.info("RtcEngineImpl", "start audio mixing (path:" + filePath + ",loop:"
                + loopback + ",replace:" + replace + ",cycle:" + cycle + ",volume:" + volume + ")");
        return audioEngine.startAudioMixing(filePath, loopback, replace, cycle, volume);
    }

    /**
     * 设置混音文件的播放音量
     *
     * @param volume 音量
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public int setAudioMixingPlaybackVolume(float volume) {
        MonitorKeys.track(MonitorKeys.SET_AUDIO_MIXING_PLAYBACK_VOLUME);
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        // Same clamping and one-decimal rounding as startAudioMixing.
        volume = Math.round(volume * 10) / 10.0f;
        return audioEngine.setAudioMixingPlaybackVolume(volume);
    }

    /**
     * 设置混音文件的发送音量
     *
     * @param volume 音量
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public int setAudioMixingSendVolume(float volume) {
        MonitorKeys.track(MonitorKeys.SET_AUDIO_MIXING_SEND_VOLUME);
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        // Same clamping and one-decimal rounding as startAudioMixing.
        volume = Math.round(volume * 10) / 10.0f;
        return audioEngine.setAudioMixingSendVolume(volume);
    }

    /**
     * 调整伴奏播放位置
     *
     * @param newPosition 新播放位置
     * @return 0 代表成功
     */
    @Override
    public int seekAudioMixing(long newPosition) {
        MonitorKeys.track(MonitorKeys.SEEK_AUDIO_MIXING);
        return audioEngine.seekAudioMixing(newPosition);
    }

    /**
     * 停止本地伴音文件播放
     *
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int stopAudioMixing() {
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported stopAudioMixing");
            return -700;
        }
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "stop audio mixing error, voe is null!");
            return -501;
        }
        Trace.info("RtcEngineImpl", "stop audio mixing");
        return audioEngine.stopAudioMixing();
    }

    /**
     * 恢复混音
     *
     * @return 0:成功 其他值:错误码
     */
    @Override
    public synchronized int resumeAudioMixing() {
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "resume audio mixing error, voe is null!");
            return -501;
        }
        Trace.info("RtcEngineImpl", "resume audio mixing");
        audioEngine.resumeAudioMixing();
        return 0;
    }

    /**
     * 暂停混音
     *
     * @return 0:成功，出错返回其他值
     */
    @Override
    public synchronized int pauseAudioMixing() {
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "pause audio mixing error, voe is null!");
            return -1;
        }
        Trace.info("RtcEngineImpl", "pause audio mixing");
        audioEngine.pauseAudioMixing();
        return 0;
    }

    /**
     * 预加载音效
     *
     * @param effectId 音效ID
     * @param filePath 音效文件路径
     */
    @Override
    public void preloadAudioEffect(int effectId, String filePath) {
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported preloadAudioEffect");
            return;
        }
        audioEffectLoader.preload(effectId, filePath);
    }

    /**
     * 播放音效
     *
     * @param effectId 音效ID
     * @param loopback 循环次数
     * @param send     是否发送
     * @param volume   音量，范围 0 到 1
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int playAudioEffect(int effectId, int loopback, boolean send, float volume) {
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported playAudioEffect");
            return -501;
        }
        MonitorKeys.track(MonitorKeys.PLAY_AUDIO_EFFECT);
        // Clamped to the range 0 to 1 but, unlike mixing, not rounded.
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        Trace.info("RtcEngineImpl", "play audio effect  , id = " + effectId + " , loopback = " + loopback
                + " , send = " + send + " , volume = " + volume);
        return audioEngine.playAudioEffect(effectId, loopback, send, volume);
    }

    /**
     * 停止播放音效
     *
     * @param effectId 音效ID
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int stopPlayAudioEffect(int effectId) {
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported stopPlayAudioEffect");
            return -700;
        }
        Trace.info("RtcEngineImpl", "stop audio effect  , id = " + effectId);
        return audioEngine.stopAudioEffect(effectId);
    }

    /**
     * 设置外部音源
     *
     * @param enable   是否开启外部音源
     * @param bContent 是否作为音源
     * @param bMusic   是否作为输出
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int setExternalAudioMixingStream(boolean enable, boolean bContent, boolean bMusic) {
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "set external audio mixing steam error, voe is null!");
            return -1;
        }
        Trace.info("RtcEngineImpl", "set external audio mixing stream, enable:" + enable + ", as source:" + bContent + ", as sink:" + bMusic);
        // The source and sink flags take effect only when enable is true.
        return audioEngine.setExternalAudioMixingStream(enable && bContent, enable && bMusic);
    }

    /**
     * 推送外部音源数据
     *
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int pushExternalAudioMixingStream(byte[] data, int offset, int length, int channelCount) {
        if (audioEngine == null) {
            Trace.error("RtcEngineImpl", "push external audio mixing stream error, voe is null!");
            return -1;
        }
        return audioEngine.pushExternalAudioMixingStream(data, offset, length, channelCount);
    }

    /**
     * 设置共享context
     *
     * @param eglContext 共享的 EGL context
     * @return 0 代表成功，出错返回 错误码
     */
    @Override
    public synchronized int updateSharedEGLContext(javax.microedition.khronos.egl.EGLContext eglContext) {
        if (videoEngine == null) {
            Trace.error("RtcEngineImpl", "updateSharedEGL10Context error, vie is null");
            return -1;
        }
        Trace.info("RtcEngineImpl", "updateSharedEGL10Context:" + eglContext + " default EglContext: "
                + (this.eglContext != null ? this.eglContext.getEglContext() : null));
        // A context other than the default wrapper's replaces it, and the wrapper is released and
        // dropped; passing the wrapper's own context keeps it.
        if (this.eglContext != null && eglContext != this.eglContext.getEglContext()) {
            this.eglContext.release();
            this.eglContext = null;
        }
        // -2 when the video engine rejects the context.
        return videoEngine.updateSharedContext(eglContext) ? 0 : -2;
    }

    @Override
    public synchronized int updateSharedEGLContext(EGLContext eglContext) {
        if (videoEngine == null) {
            Trace.error("RtcEngineImpl", "updateSharedEGL14Context error, vie is null");
            return -1;
        }
        Trace.info("RtcEngineImpl", "updateSharedEGL14Context:" + eglContext + " default EglContext: "
                + (this.eglContext != null ? this.eglContext.getEglContext() : null));
        // Same replacement rule as the EGL10 overload.
        if (this.eglContext != null && eglContext != this.eglContext.getEglContext()) {
            this.eglContext.release();
            this.eglContext = null;
        }
        return videoEngine.updateSharedContext(eglContext) ? 0 : -2;
    }

    @Override
    public synchronized void selectAudioDevice(int device) {
        if (audioDeviceManager != null) {
            audioDeviceManager.selectDevice(device);
        }
    }

    @Override
    public synchronized int setAutoPublish(boolean enableVideo, boolean enableAudio) {
        // Allowed only before joining. enableVideo becomes the auto publish setting and
        // enableAudio the auto subscribe setting; both take effect through updateQosStrategy. The
        // tracked code is 1 for both on, 2 for audio only, 3 for video only and 4 for neither.
        int origin = engineState.get();
        int code = 1;
        if(origin != 1) {
            Trace.error("RtcEngineImpl", -300000L, "setAutoPublish err , must before joinChannel");
            return -1;
        }

        if (!enableVideo && enableAudio) {
            code = 2;
        }else if(enableVideo && !enableAudio){
            code = 3;
        }else if(!enableVideo){
            code = 4;
        }
        MonitorKeys.track(MonitorKeys.SET_AUTO_PUBLISH, code);

        autoConfig.setAutoPublish(enableVideo);
        autoConfig.setAutoSubscribe(enableAudio);
        Trace.info("RtcEngineImpl", -300000L, "setAutoPublish , autoPub = " + enableVideo + ", autoSub = " + enableAudio);
        return 0;
    }

    @Override
    public synchronized boolean isAutoPublishVideo() {
        return autoPublish;
    }

    /**
     * Manual publish while running. checkVideoStatus must return 0, which needs multi mode, no
     * audience role, no pause, video on and auto publish off; otherwise its code is returned.
     */
    @Override
    public synchronized int publishVideo() {
        if(engineState.get() != 3) {
            Trace.error("RtcEngineImpl", -300000L, "publish video but not running ， status = " + engineState.get() );
            return -1;
        }
        int ret =  checkVideoStatus();
        if(ret == 0){
            ret = doPublishVideo();
        }
        Trace.info("RtcEngineImpl", -300000L, "publish video  ， result = " + ret);
        return ret;
    }

    /**
     * Manual unpublish, with the same preconditions as publishVideo.
     */
    @Override
    public synchronized int unpublishVideo() {
        if(engineState.get() != 3) {
            Trace.error("RtcEngineImpl", -300000L, "un publish video but not running ， status = " + engineState.get() );
            return -1;
        }
        int ret =  checkVideoStatus();
        if(ret == 0){
            ret = doUnpublishVideo();
        }
        Trace.info("RtcEngineImpl", -300000L, "un publish video  ， result = " + ret);
        return ret;
    }


    private int videoCodecIndex;


    private int loginStatus;

    @Override
    public synchronized boolean isAutoSubscribeVideo() {
        return autoSubscribe;
    }

    /**
     * Audio and video both report the single auto subscribe flag.
     */
    @Override
    public synchronized boolean isAutoSubscribeAudio() {
        return autoSubscribe;
    }


    @Override
    public synchronized int setLocalVideoSimulcastModel(int mode) {
        // Allowed only before joining, with mode 0 or 1; a non-zero mode is recorded as 2. The
        // value reaches dualStreamMode through updateQosStrategy.
        int curState = engineState.get();
        if (curState != 1) {
            Trace.e("RtcEngineImpl", -300000L, "setLocalVideoSimulcastModel err , must before joinChannel");
            return -1;
        }

        if (isInvalidMode(mode)) {
            Trace.e("RtcEngineImpl", -300000L, "setLocalVideoSimulcastModel param illegal  , see NRtcConstants.Subscribe , mode = " + mode);
            return -1;
        }
        MonitorKeys.record(MonitorKeys.SIMULCAST_MODEL, (mode != 0) ? 2 : 1);

        autoConfig.setSimulcastMode(mode);

        Trace.i("RtcEngineImpl", -300000L, "setLocalVideoSimulcastModel , mode = " + mode);

        return 0;
    }

    @Override
    public synchronized int subscribeVideo(long uid, int type) {
        // Manual subscribe while running needs a legal type and the preconditions of
        // getSubscribeErrorCode: multi mode, auto subscribe off and network type not 70.
        if (engineState.get() != 3) {
            Trace.e("RtcEngineImpl", -300000L, "subscribe video but not running \uff0c status = " + engineState.get() + " , uid = " + uid);
            return -1;
        }

        if (SubscribeUtils.isIllegalVideoType(type)) {
            Trace.e("RtcEngineImpl", -300000L, "subscribe video type err , uid = " + uid + ", type = " + type);
            return -1;
        }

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

        // Same preconditions as subscribeVideo; the result is the peer status from the media
        // engine.
        int ret = getSubscribeErrorCode();

        if (ret == 0) {
            ret = getPeerStatus(uid);
        }

        Trace.i("RtcEngineImpl", -300000L, "un  subscribe video , uid = " + uid + " result = " + ret);

        return ret;
    }

    @Override
    public synchronized int subscribeActiveAudio() {
        // Same preconditions as subscribeVideo; the result is the media engine's send state.
        if (engineState.get() != 3) {
            Trace.e("RtcEngineImpl", -300000L, "subscribe active audio but not running \uff0c status = " + engineState.get());
            return -1;
        }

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
        // Same preconditions as subscribeVideo; the result is the media engine's receive state.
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
        // Rejected while running; the option is copied into the engine config at the next join.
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
        // When the callback cannot be registered, clearing it with null counts as success and
        // setting one as failure.
        if (null == audioEngine) {
            Trace.w("RtcEngineImpl", "register remote audio call back , but voe is null , uid : " + uid + ", callback :" + callBack);
            return null == callBack ? true : false;
        }

        // Only users in remoteUsers can get a callback.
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
        // Feedback needs a config to know the channel.
        if (config == null) {
            return;
        }

        ReportManager.getInstance().report(
                new FeedbackMessage(logDir, config.channel, quality, desc));
    }

    /**
     * Reports the call start with a freshly built engine config.
     */
    private void reportCallStart() {
        CallReporter.report(EngineGlobals.appContext, config, logDir, buildEngineConfig());
    }

    /**
     * Pushes the media config and call start time; startEngine and sender codec changes call it.
     */
    private void startPublishing() {
        applyMediaConfig();
        applyCallStartTime();
    }

    /**
     * Passes resolution, network type, profile, quality and gray QoS values to the media engine.
     */
    private void applyMediaConfig() {
        if (mediaEngine != null) {
            mediaEngine.setMediaConfig(publishWidth, publishHeight, NetworkUtils.getNetworkType(EngineGlobals.appContext),
                    channelMode, audioHighQuality, callMode, qosTurnOffVideo, minKeepAudioMode, encryptionEnabled,
                    arqMode, frameRate);
        }
    }

    /**
     * Only a positive start time is converted to seconds; the second value is always sent as -1.
     */
    private void applyCallStartTime() {
        int callStartTimestampEpoch = -1;
        int callStartTimestampSec = -1;
        if (callStartTime > 0) {
            callStartTimestampEpoch = callStartTime / 1000;
        }

        mediaEngine.setCallStartTime(callStartTimestampEpoch, callStartTimestampSec);
    }

    /**
     * Native login callbacks move onto EngineExecutor; handleLogin does the work.
     */
    @Override
    public void onLogin(LoginResInfo info) {
        EngineExecutor.execute(() -> handleLogin(info));
    }

    @Override
    public void onReLogin(LoginResInfo info) {
        EngineExecutor.execute(() -> handleReLogin(info));
    }

    /**
     * Handles a login or relogin response; 200 is success and 101 triggers relogin handling. A
     * response belongs to the initial join when audioActive is still set and to a reconnect when
     * destroyed is still set. Any other response only updates bookkeeping.
     */
    private void handleLogin(LoginResInfo info) {
        if (mediaEngine != null) {
            mediaEngine.setLoginSucceeded(info.getResult() == 200L);
        }

        // compareAndSet lets exactly one response claim the initial join.
        boolean isInit = audioActive.compareAndSet(true, false);

        boolean isReconnect = destroyed.compareAndSet(true, false);

        if (isInit) {
            reportLoginInfo(info);
        }

        loginStatus = (int) info.getResult();

        if (StringUtils.isNotEmpty(info.getTag())) {
            connectionTag = info.getTag();
        }

        if (monitor != null) {

            int loginStatus = this.loginStatus;
            // A 101 resets the monitor for a relogin; a 200 marks the join timer as connected.
            if (loginStatus != 101) {
                if (loginStatus == 200) {
                    monitor.getJoinTimer().markConnected();

                    Trace.i("RtcEngineImpl", "onConnectedServer, signalElapsed->" + monitor.getJoinTimer().getSignallingDuration()
                            + ", connectElapsed->" + monitor.getJoinTimer().getConnectDuration());

                }
            } else {
                monitor.onRelogin();
            }

        }

        // Join time in milliseconds, or -1 without a monitor.
        int elapsedTime = monitor == null ? -1 : monitor.getJoinTimer().getTotalDuration();

        if (!isInit && !isReconnect) {
            return;
        }

        Trace.i("RtcEngineImpl", "onConnectedServer->" + info.toString() + " , reconnected = " + isReconnect);

        // Late responses after leaving are ignored.
        if (engineState.get() != 3) {
            Trace.i("RtcEngineImpl", "status not running");
            return;
        }

        // High-quality audio stays on only if it was requested, the server granted it and the
        // device supports it.
        audioHighQuality = audioHighQuality && info.isHighQualityAudio() && audioEngine.isHighQualitySupported();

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

        // For the initial response the app hears onJoinedChannel whatever the result; a 101 there
        // also reports the call start.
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
            // A relogin that times out again is retried while fewer than 2 attempts were made;
            // after that the app gets disconnect reason 1.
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
            // Any other non-200 reconnect result reaches the app through onJoinedChannel.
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

    /**
     * Only a successful relogin republishes.
     */
    private void handleReLogin(LoginResInfo info) {
        Trace.i("RtcEngineImpl", "re login call back , result = " + (null == info ? "null" : info.getResult()));

        if (info != null && info.getResult() == 200L) {
            publishAfterLogin();
        }
    }

    /**
     * Restores publishing and the audio subscription after login or reconnect, using the stored
     * auto settings without refreshing them. -1001 in the log means the step was not attempted.
     */
    private void publishAfterLogin() {
        if (engineState.get() != 3) {
            Trace.e("RtcEngineImpl", "after login try publish , but status is :" + engineState.get());
            return;
        }

        updateQosStrategy(false);

        int pubResult = -1001;
        if (!isAudience()) {
            if (videoEnabled && (autoPublish || callActive)) {
                pubResult = doPublishVideo();
            }
        }

        int subResult = -1001;
        if (autoSubscribe || audioSubscribed) {
            subResult = getVideoSendState();
        }

        Trace.i("RtcEngineImpl", -300000L, "after login , pub result = " + pubResult + ", sub audio = " + subResult + ", auto pub = " +
                autoPublish + ", auto sub = " + autoSubscribe + ", pre pub = " + callActive + ", pre sub = " + audioSubscribed);
    }

    /**
     * Sends the per-user and per-stream counters collected during the call.
     */
    private void reportChannelInfo() {
        if (config == null) {
            return;
        }
        ReportManager.getInstance().report(
                new LogoutMessage(config.channel, ReportStats.getInstance().getLongCounters(),
                        ReportStats.getInstance().getCounters()));
    }

    /**
     * Reports the login parameters and result with the server address and the chip codec lists.
     */
    private void reportLoginInfo(LoginResInfo info) {
        LoginMessage loginMeesage = new LoginMessage();
        if (config != null) {
            loginMeesage.setUserId("" + config.userId);
            loginMeesage.setChannelId("" + config.channel);
        }
        loginMeesage.setMeetingMode(multiMode);
        loginMeesage.setARecord(serverAudioRecord);
        loginMeesage.setVRecord(serverVideoRecord);
        loginMeesage.setRecordType(serverRecordMode);
        loginMeesage.setHostSpeaker(serverRecordSpeaker);
        SessionInfo sessionInfo = mediaEngine != null ? mediaEngine.getSessionInfo() : SessionInfo.obtain();
        loginMeesage.setServerIp(sessionInfo.getServerIp());
        loginMeesage.setQosAlgorithm(bweMode);
        loginMeesage.setResult((int) info.getResult());
        loginMeesage.setChipEncoders(VideoCodecConfig.getChipEncoders());
        loginMeesage.setChipDecoders(VideoCodecConfig.getChipDecoders());
        ReportManager.getInstance().report(loginMeesage);
    }

    /**
     * Builds a ConnectInfo from local capabilities only, with the same version on both sides, so
     * handleConnectInfo follows its normal first-connection path.
     */
    private void simulateConnected() {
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

    /**
     * Synchronized so it cannot interleave with API calls. The first call after joining negotiates
     * codecs, starts audio and video, and replays pending users; later calls only republish.
     */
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

            // The local user gets an entry so that startVideo can read its protocol version.
            AudioStats2 stats = new AudioStats2();
            stats.uid = config.userId;
            stats.protocolVersion = protocolVersion;
            remoteUsers.put(config.userId, stats);

            if (monitor != null) {
                monitor.onSelfJoined(config.userId);
            }

            int localCodec = AudioEffectConfig.getAudioCodecMask(multiMode);

            if (audioSpecialCodec != -1) {
                Trace.e("RtcEngineImpl", "has special audio codec = " + audioSpecialCodec);
                localCodec = audioSpecialCodec;
            }

            // Picks the highest-weighted digit from the remote and local codec masks; see
            // mostFrequentDigit.
            int sameCodecMask = mostFrequentDigit((int) info.getAudioCodec(), localCodec);

            audioCodec2 = sameCodecMask;

            if (!RtcAudioCodec.isSupported(audioCodec2)) {
                Trace.e("RtcEngineImpl", "confirm audio codec not supported(" + audioCodec2 + ")");
                audioCodec2 = 4;
            }

            Trace.i("RtcEngineImpl", "audio codec for encoder = " + audioCodec2);

            // Video codec index from the peer; the value 5 also makes subscribeRemoteStream
            // subscribe video.
            encodeFlag = (int) info.getVideoCodec();
            Trace.i("RtcEngineImpl", "video codec index -> " + encodeFlag);

            Trace.i("RtcEngineImpl", "video other decode resolution index -> " + info.getVideoResolution());

            resolutionCap = (int) info.getVideoResolution();

            Trace.i("RtcEngineImpl", "video encode resolution max = " + resolutionCap);

            // Peers below protocol 24 get no high-quality audio.
            if (protocolVersion < 24) {
                Trace.i("RtcEngineImpl", "disable audio high quality");
                audioHighQuality = false;
            }

            boolean useHighProfile =
                    protocolVersion >= 39 && !multiMode;
            if (useHighProfile) {
                Trace.i("RtcEngineImpl", "video use high profile!");
            }

            // Publishing is restored before voice send starts.
            publishAfterLogin();

            // Audio device mode 0 with video and 2 without; proximity only for calls without video
            // and with proximity enabled.
            audioDeviceManager.configure(
                    videoEnabled ? 0 : 2,
                    audioCallProximity,
                    this);
            audioDeviceManager
                    .setProximityEnabled(!videoEnabled && audioCallProximity);

            SessionModeMonitor instance = SessionModeMonitor.getInstance();
            // Multi mode uses session mode 0; otherwise the negotiated mode is decoded.
            instance.setMode(multiMode ? 0 :
                    SessionMode.decode(
                            info.getSessionMode()));

            if (isAudience()) {
                Trace.i("RtcEngineImpl", "role is audience");
            } else {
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
            for (int i = 0; i < size; i++) {
                long peerId = joinInfos.keyAt(i);

                // The replay goes through the executor and runs after this method. connected is
                // already true, so these users are not queued again.
                onPeopleJoined(peerId, joinInfos.get(peerId));
            }

            joinInfos.clear();

            if (localVideoProcessor != null) {
                localVideoProcessor.start();
            }
            // The debug hooks get the final stream setup.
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

    /**
     * Handles loss of the server connection. Multi mode retries login for reason 1 at most twice,
     * and reason 3 leaves the channel. The app is told unless the stored relogin result is true.
     */
    private void handleServerDisconnected(final int reason) {
        Trace.i("RtcEngineImpl", "onDisconnectServer:" + reason);

        if (engineState.get() != 3) {
            Trace.i("RtcEngineImpl", "status not running");
            return;
        }

        if (isMultiMode()
                && reason == 1
                && needsLogin()) {
            // getAndIncrement lets the counts 0 and 1 retry.
            if (reconnectCount.getAndIncrement() < 2) {
                Trace.i("RtcEngineImpl", "disconnect server, login again!");

                tryRelogin();
            }
        }

        if (reason == 3) {
            leaveChannel();
        }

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

    /**
     * Handles a user join. Before connection the user is queued; a known uid first has its old
     * streams removed; a new one gets an entry with its protocol version, channels and frame
     * count. Audio and video then start for the uid, and the capture frame rate is rechecked.
     */
    private synchronized void handlePeopleJoined(final long uid, PeopleJoinInfo info) {
        Trace.i("RtcEngineImpl", "onUserJoin->" + uid + ", " + info.toString());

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
            stats.uid = uid;
            stats.protocolVersion = (int) info.getVersion();
            stats.channels = info.getChannels();
            stats.frameCount = info.getFrameCount();
            stats.lastUpdateTime = SystemClock.elapsedRealtime();

            remoteUsers.put(uid, stats);

            // A frame count of 0 marks the user as low energy.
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


    // ERROR CODES
    private static final int ERROR_INTERNAL = -3;
    private AtomicInteger pendingState = new AtomicInteger(-1);

    @Override
    public void onPeopleLeft(final long uid, final int reason) {
        Dispatcher.post(() -> handleUserLeave(uid, reason));
    }

    /**
     * Stops and deletes the user's audio, then video, removes the user from all maps, rechecks the
     * capture frame rate and reports per-user stats. Without a monitor, the stats carry -1 for
     * duration and freeze rate.
     */
    private synchronized void handleUserLeave(long uid, int reason) {
        Trace.info(TAG, "onUserLeave->" + uid + " #" + reason);
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        if (audioEngine != null) {
            // The remote audio callback is cleared before the channel is torn down.
            audioEngine.setRemoteAudioSink(uid, null);
        }

        stopVoicePlayout(uid);
        stopVoiceReceiving(uid);
        deleteVoiceChannel(uid);

        stopVideoRendering(uid);
        muteRemoteVideo(uid);
        deleteVideoChannel(uid);
        remoteUsers.remove(uid);
        lowEnergyUsers.remove(uid);
        remoteSessions.remove(uid);
        applyVideoResolution();
        Trace.info(TAG, "user remained->" + remoteUsers.size());
        final RtcStats stats;
        if (monitor != null) {
            stats = monitor.collectUserStats(uid);
        } else {
            stats = new RtcStats();
            stats.uid = uid;
            stats.duration = -1L;
            stats.freezeSessionRate = -1;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onUserLeave(uid, stats, reason);
            }
        });
    }

    @Override
    public void onLogoutFinished() {
        Dispatcher.post(() -> handleLogoutFinished());
    }

    /**
     * Marks logout as done in static state, deactivates the media engine and ends the monitored
     * session. Without a monitor, the app gets onLeaveChannel with empty stats directly.
     */
    private void handleLogoutFinished() {
        Trace.info(TAG, "onLogoutFinished");
        NEMediaEngine.logoutFinished = true;
        NEMediaEngine.logoutTime = SystemClock.elapsedRealtime();
        if (mediaEngine != null) {
            mediaEngine.setActive(false);
        }
        if (monitor != null) {
            monitor.finishSession();
        } else {
            postEvent(callbackHandler, new EventTask(eventHandler) {

                @Override
                void dispatch(IRtcEventHandler handler) {
                    handler.onLeaveChannel(new SessionStats());
                }
            });
        }
    }

    /**
     * Only while connected: counts received audio and reports the first audio package of each user
     * once.
     */
    @Override
    public void onReceivedAudioSignal(long uid, long signalRight, long signalLeft,
                                      long signalTime, long noiseRight, long noiseLeft, long noiseRate) {
        if (connected.get()) {
            if (monitor != null) {
                monitor.getCollector().onAudioReceived(uid, signalLeft);
            }
            if (ReportStats.getInstance().markFirstStart(uid, 0) && config != null) {
                ReportManager.getInstance().report(new FirstPackageEvent(String.valueOf(config.channel),
                        String.valueOf(uid), 0));
            }
        }
    }

    @Override
    public void onSendAudioSignal(int uid, int signal) {
        if (connected.get()) {
            if (monitor != null) {
                monitor.getCollector().onAudioSent(signal);
            }
        }
    }

    @Override
    public void onReceiveVideo(byte[] data, final long uid, final int width, final int height,
                               int degree, boolean fromWifi) {
        // Frames are decoded only while connected, and the monitor counts them.
        if (connected.get()) {
            videoEngine.receiveFrame(uid, width, data, height, fromWifi);
            if (monitor != null) {
                monitor.getCollector().onVideoReceived(uid, height);
            }
        }
    }

    @Override
    public void onForceIdrFrame(final long uid, final int height) {
        if (connected.get()) {
            videoEngine.forceIdrFrame(height);
        }
    }

    @Override
    public void onVideoDropFrame(int flag, int time, int type) {
        Dispatcher.post(() -> handleVideoDropFrame(flag, time, type));
    }

    private void handleVideoDropFrame(int flag, int time, int type) {
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        // Forwards drop-frame reports to the video engine while running.
        videoEngine.onDropFrame(flag, time, type);
        Trace.info(TAG, "onVideoDropFrame->(flag=" + flag + ", long time drop=" + time + "  type = " + type + ")");
    }

    @Override
    public void onNetQualityChange(long uid, int stat, NetStatInfo info) {
        Dispatcher.post(() -> handleNetQualityChange(uid, stat, info));
    }

    /**
     * Copies the RTT and loss rates into NetStats, recycles the native object, records the values
     * for profiling and posts a network quality event. A null info yields default stats.
     */
    private void handleNetQualityChange(final long uid, final int stat, NetStatInfo info) {
        Trace.info(TAG, "onNetQualityChange-> uid :" + uid + ", stat: " + stat);
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        final NetStats stats = new NetStats();
        if (info != null) {
            stats.rtt = info.getRtt();
            stats.audioLostRate = info.getAudioLostRate();
            stats.videoLostRate = info.getVideoLostRate();
            info.recycle();
        }
        ProfileManager.getInstance().onNetStats(uid, stats.rtt, stats.videoLostRate);
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onNetworkQuality(uid, stat, stats);
            }
        });
    }

    @Override
    public void onProtocolIncompatible(int status) {
        Dispatcher.post(() -> handleProtocolIncompatible(status));
    }

    private void handleProtocolIncompatible(final int status) {
        Trace.info(TAG, "onProtocolIncompatible->" + status);
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onProtocolIncompatible(status);
            }
        });
    }

    @Override
    public void onRequestChangeVideoBitrate(int limitKbps, int maxSpeed, float renderFactor, int streamIndex) {
        Dispatcher.post(() -> handleVideoBitrateRequest(limitKbps, maxSpeed, renderFactor, streamIndex));
    }

    /**
     * Applies a bitrate request while running. A non-negative limit is stored with the max speed
     * for the stream. The encoder receives the limit in bps, so 800 kbps becomes 800000.
     */
    private void handleVideoBitrateRequest(int limitKbps, int maxSpeed, float renderFactor, int streamIndex) {
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        if (limitKbps >= 0) {
            getStatistics(streamIndex).bitrateLimit = limitKbps;
            getStatistics(streamIndex).maxSpeed = maxSpeed;
        }
        if (videoEngine.isEncoding()) {
            videoEngine.changeBitrate(limitKbps * 1000, maxSpeed, renderFactor, streamIndex);
        }
    }

    @Override
    public void onP2PState(int state) {
        Trace.info(TAG, "onP2PState->" + state);
    }

    @Override
    public void onLiveEvent(final int livestatus) {
        Dispatcher.post(() -> handleLiveEvent(livestatus));
    }

    private void handleLiveEvent(final int livestatus) {
        Trace.info(TAG, "onLiveEvent:" + livestatus);
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onLiveEvent(livestatus);
            }
        });
    }

    @Override
    public void onPublicIpChange(String address, boolean interrupt) {
        Dispatcher.post(() -> handlePublicIpChange(address, interrupt));
    }

    /**
     * Reports each new public address once, and relogins when the network was interrupted or the
     * address differs from the login tag.
     */
    private void handlePublicIpChange(String address, boolean interrupt) {
        Trace.info(TAG, "onPublicIpChange:" + address + "@" + interrupt);
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        if (config != null && !channelName.equals(address)) {
            ReportManager.getInstance().report(new IpChangeMessage(config.channel, address));
            channelName = address;
        }
        if (interrupt || !connectionTag.equals(address)) {
            tryRelogin();
        }
    }

    @Override
    public void onPeerNetTypeChange(int type) {
        Trace.info(TAG, "onPeerNetTypeChange->" + NetTypes.describe(type));
    }

    /**
     * Captured audio goes to the media engine unless the debug hooks consume it; the monitor and
     * simulcast reporter count it either way.
     */
    @Override
    public void onRawAudioData(byte[] data, int nSize, int bitsPerSample,
                               int nChannels, int nSamples, int samplesPerSec) {
        if (mediaEngine != null) {
            if (!debugHelper.interceptAudio(data, nSize, bitsPerSample, nChannels)) {
                mediaEngine.pushAudioData(data, nSize, bitsPerSample, nChannels, nSamples, samplesPerSec);
            }
            if (monitor != null) {
                monitor.getCollector().onAudioCaptured(bitsPerSample, nSize);
            }
            if (localVideoProcessor != null) {
                localVideoProcessor.onAudioData(bitsPerSample, nSize);
            }
        }
    }

    /**
     * 0 on success or without a media engine, -1 when the frame is refused.
     */
    @Override
    public int pushFrame(long channal, WrappedNativeAudioFrame frame) {
        if (mediaEngine != null) {
            return mediaEngine.pushAudioFrame(frame) ? 0 : -1;
        }
        return 0;
    }

    @Override
    public WrappedNativeAudioFrame pullFrame(long channal, int expectedBytes) {
        // The first valid frame pulled for each channel is reported once.
        if (mediaEngine != null) {
            WrappedNativeAudioFrame frame = mediaEngine.pullAudioFrame(channal, expectedBytes);
            if (frame != null && frame.isValid()
                    && ReportStats.getInstance().markFirstEvent(channal, 0) && config != null) {
                ReportManager.getInstance().report(new FirstFrameEvent(config.channel, channal, 0));
            }
            return frame;
        }
        return null;
    }

    @Override
    public synchronized int muteRemoteAudioStream(long uid, boolean mute) {
        // Allowed only after connection (-700).
        if (!connected.get()) {
            Trace.info(TAG, "muteRemoteAudioStream before call established. channel:" + uid + ", mute:" + mute);
            return -700;
        }
        // Muting everyone is reported separately.
        if (uid == -1L) {
            MonitorKeys.mark(MonitorKeys.MUTE_ALL_REMOTE_AUDIO);
            ReportManager.getInstance().report(new FunctionMessage(FunctionType.SET_ALL_USER_AUDIO_MUTE, mute));
        } else {
            MonitorKeys.mark(MonitorKeys.MUTE_REMOTE_AUDIO);
        }
        if (!connected.get()) {
            Trace.info(TAG, "muteRemoteAudioStream before call established. channel:" + uid + ", mute:" + mute);
            return -700;
        }
        if (mute) {
            if (!remoteAudioStreamMuted(uid)) {
                stopVoicePlayout(uid);
            }
        } else {
            // Unmuting -1 restarts playout for everyone; a single user is restarted only when
            // muted.
            if (uid == -1L || remoteAudioStreamMuted(uid)) {
                startVoicePlayout(uid);
            }
        }
        return 0;
    }

    @Override
    public synchronized int muteLocalAudioStream(boolean mute) {
        if (isAudience()) {
            Trace.info(TAG, "audience unsupported muteLocalAudioStream");
            return -1;
        }
        MonitorKeys.mark(MonitorKeys.MUTE_LOCAL_AUDIO);
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.SELF_MUTE, mute));
        audioEngine.muteLocal(mute);
        audioMuted = mute;
        return 0;
    }

    @Override
    public synchronized boolean localAudioStreamMuted() {
        return audioEngine.isLocalMuted();
    }

    @Override
    public synchronized boolean remoteAudioStreamMuted(long uid) {
        // -1 counts as muted only when no other user is playing.
        if (uid == -1L) {
            Set<Long> users = remoteUsers.keySet();
            for (long user : users) {
                if (user != config.userId && audioEngine.isRemotePlaying(user)) {
                    return false;
                }
            }
            return true;
        } else {
            return !audioEngine.isRemotePlaying(uid);
        }
    }

    @Override
    public synchronized boolean isSpeakerphoneOn() {
        // Default device 0 is the speakerphone; setSpeakerphoneOn stores 0 for on and 2 for off.
        return audioDeviceManager.getDefaultDevice() == 0;
    }

    @Override
    public synchronized int setSpeakerphoneOn(boolean on) {
        audioDeviceManager.setDefaultDevice(on ? 0 : 2);
        // Selects device 0 for the speaker, -1 otherwise.
        selectAudioDevice(on ? 0 : -1);
        MonitorKeys.mark(MonitorKeys.SET_SPEAKERPHONE);
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.SET_SPEAKER, on));
        return 0;
    }

    @Override
    public synchronized int setMicrophoneMute(boolean mute) {
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.SELF_MIC_MUTE, mute));
        MonitorKeys.mark(MonitorKeys.SET_MICROPHONE_MUTE);
        return audioEngine.setMicrophoneMute(mute);
    }

    @Override
    public synchronized boolean isMicrophoneMute() {
        return audioEngine.isMicrophoneMute();
    }

    /**
     * Allowed only before connection (-1). Returns -2 without an audio engine, and ERROR_INTERNAL
     * (-3) if the engine refuses.
     */
    @Override
    public int setExternalAudioSource(boolean enabled) {
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.CUSTOM_AUDIO, enabled));
        if (connected.get()) {
            return -1;
        } else if (audioEngine == null) {
            return -2;
        } else {
            return audioEngine.setExternalSource(enabled) ? 0 : ERROR_INTERNAL;
        }
    }

    @Override
    public int pushExternalAudioData(byte[] data, int size, int bitsPerSample, int channels,
                                     int sampleRate, boolean keepUnsentData) {
        Preconditions.checkNotNull(data, "audio data is null");
        // data must hold two bytes for each of the size samples.
        Preconditions.checkArgument((size * 2) <= data.length, "audio data samples illegality");
        // -1 before connection, -2 without an audio engine.
        if (!connected.get()) {
            return -1;
        } else {
            MonitorKeys.mark(MonitorKeys.PUSH_EXTERNAL_AUDIO);
        }
        if (audioEngine == null) {
            return -2;
        } else {
            return audioEngine.pushExternalData(data, size, bitsPerSample, channels, sampleRate, keepUnsentData);
        }
    }

    @Override
    public void onFirstVideoFrameAvailable(final long uid) {
        Trace.info(TAG, "onFirstVideoFrameAvailable->" + uid);
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onFirstVideoFrameAvailable(uid);
            }
        });
    }

    @Override
    public void onVideoDeviceEvent(final long event, final int type, final String desc) {
        Trace.info(TAG, "onVideoDeviceEvent->" + event + "#" + type + "#" + desc);
        // Type 5 reports video frozen, 4 its end, and 10 and 11 a bandwidth mark. The app gets the
        // type mapped by toRenderMode.
        if (type == 5) {
            ReportManager.getInstance().report(new FunctionMessage(FunctionType.VIDEO_FROZEN, true));
        } else if (type == 4) {
            ReportManager.getInstance().report(new FunctionMessage(FunctionType.VIDEO_FROZEN, false));
        } else if (type == 10 || type == 11) {
            MonitorKeys.mark(MonitorKeys.VIDEO_BANDWIDTH);
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onDeviceEvent(toRenderMode(type), desc);
            }
        });
    }

    @Override
    public void onRemoteAudioPacket(long uid, int size) {
        // Runs on the callback handler, and is skipped once the call stops or when the debug hooks
        // consume the packet.
        Dispatcher.postAsync(callbackHandler, () -> {
            if (engineState.get() != 3) {
                return;
            }
            if (mediaEngine != null && !debugHelper.interceptPacket(size)) {
                mediaEngine.notifyRemoteAudio(uid, size);
            }
        });
    }

    @Override
    public void onRemoteStreamStop(long uid) {
        Dispatcher.postAsync(callbackHandler, () -> {
            if (engineState.get() != 3) {
                return;
            }
            if (mediaEngine != null) {
                mediaEngine.stopRemoteStream(uid);
            }
        });
    }

    @Override
    public void onVideoFpsReported(final long uid, final int fps) {
        // Forwarded only when key_video_fps_reported is on.
        if (fpsReported) {
            postEvent(callbackHandler, new EventTask(eventHandler) {

                @Override
                void dispatch(IRtcEventHandler handler) {
                    handler.onVideoFpsReported(uid, fps);
                }
            });
        }
    }

    @Override
    public void onFirstFramePkgReceived(long uid) {
        Trace.info(TAG, "onFirstFramePkgReceived->" + uid);
        if (config != null) {
            ReportManager.getInstance().report(new FirstPackageEvent(String.valueOf(config.channel),
                    String.valueOf(uid), 1));
        }
    }

    @Override
    public void onFirstFrameRendered(final long uid) {
        Trace.info(TAG, "onFirstFrameRendered->" + uid);
        // 如果自己不是被渲染的人, 并且第一帧没上报过
        if (config != null && config.userId != uid
                && ReportStats.getInstance().markFirstEvent(uid, 1)) {
            ReportManager.getInstance().report(new FirstFrameEvent(config.channel, uid, 1));
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onFirstVideoFrameRendered(uid);
            }
        });
    }

    @Override
    public void onFrameResolutionChanged(final long uid, final int rotation, final int width, final int height) {
        Trace.info(TAG, "onFrameResolutionChanged->" + uid + "#" + rotation + "x" + width + ":" + height);
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onVideoFrameResolutionChanged(uid, rotation, width, height);
            }
        });
    }

    @Override
    public void onSnapshot(final long uid, final boolean result, final String filepath) {
        Trace.info(TAG, "onSnapshot->" + uid + "#" + result);
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onTakeSnapshotResult(uid, result, filepath);
            }
        });
    }

    @Override
    public void onVideoCapturerStarted(final boolean success) {
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onVideoCapturerStarted(success);
            }
        });
    }

    @Override
    public void onVideoCapturerStopped() {
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onVideoCapturerStopped();
            }
        });
    }

    @Override
    public void onVideoSenderCodecChanged(int height) {
        Trace.info(TAG, "onVideoSenderCodecChanged->" + height);
        // The height is handled on the dispatcher, only while running and only when it changes.
        Dispatcher.post(() -> {
            if (engineState.get() != 3) {
                return;
            }
            if (mediaEngine == null) {
                return;
            }
            if (publishHeight != height) {
                publishHeight = height;
                startPublishing();
                // 软硬 编制动态设置encodeThresholdPercent
                VideoCodecInfo codecInfo = new VideoCodecInfo(height);
                boolean hardware = codecInfo.isHardwareEncoder();
                // Hardware encoders use 75% of the configured threshold (default 200, giving 150);
                // software uses 50% of 85, truncated to 42.
                float ratio = hardware ? 0.75f : 0.5f;
                int mVolume = hardware ? ConfigStore
                        .getInt(EncodeKeys.ENCODE_OVERUSE_THRESHOLD, 200) : 85;
                int percent = (int) (mVolume * 1.0f * ratio);
                mediaEngine.setEncodeUsageThresholdPercent(percent, mVolume);
                Trace.info(TAG, "overuse setEncodeUsageThresholdPercent->" + percent + "," + mVolume);
            }
        });
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame frameIn, VideoFrame[] frameOut, VideoFilterParameter filterParameter) {
        MonitorKeys.mark(MonitorKeys.VIDEO_FRAME_FILTER);
        if (eventHandler != null) {
            return eventHandler.onVideoFrameFilter(frameIn, frameOut, filterParameter);
        } else {
            return false;
        }
    }

    @Override
    public boolean onLegacyVideoFrameFilter(com.netease.nrtc.sdk.common.VideoFrame frame, boolean forPreview) {
        MonitorKeys.mark(MonitorKeys.VIDEO_FRAME_FILTER);
        if (eventHandler != null) {
            return eventHandler.onVideoFrameFilter(frame, forPreview);
        } else {
            return false;
        }
    }

    /**
     * While running, a changed and non-excluded profile is published at the current frame rate.
     * The media engine returns a bitrate in kbps, which is stored in bps.
     */
    @Override
    public void onVideoProfileChanged(final boolean isPreview, boolean isTopProfile,
                                      boolean isProfileChanged, final int newProfile) {
        if (engineState.get() != 3) {
            return;
        }
        if (isProfileChanged && !VideoProfileUtils.isExcluded(newProfile)) {

            VideoProfile videoProfile = VideoProfileManager.getInstance().getResolution(newProfile);
            PublishVideoProfile videoPrfOut = new PublishVideoProfile(newProfile, videoProfile.getWidth(),
                    videoProfile.getHeight(), frameRate);
            int nsVariRate = mediaEngine.updatePublishVideoProfile(videoPrfOut,
                    NetworkUtils.getNetworkType(EngineGlobals.appContext));
            VideoProfileManager.getInstance().setBitrate(nsVariRate * 1000, newProfile);
            Trace.info(
                    TAG,
                    "onChange : video bitrate : " + nsVariRate + " , type:" + newProfile + " , w : "
                            + videoProfile.getWidth() + " , h : " + videoProfile.getHeight() + " , r : " + frameRate);
        }
    }

    /**
     * Records the type and informs the app. For any type except 70, it also updates a running
     * media engine and tries to relogin.
     */
    @Override
    public void onConnectionTypeChanged(final int netType) {
        Trace.info(TAG, "onConnectionTypeChanged (" + netType + ")");
        connectionType = netType;
        postEvent(callbackHandler, new EventTask(eventHandler) {

            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onConnectionTypeChanged(netType);
            }
        });
        if (config != null && netType != 70) {
            if (engineState.get() == 3) {
                mediaEngine.setNetType(netType);
            }
            tryRelogin();
        }
    }
    private int audioBitrate;
    private int encryptionFlag;

    private boolean videoDegradable;

    /**
     * Per-stream collectors holding bitrate caps and targets, created on first use by
     * getStatistics.
     */
    private volatile SparseArray<StatisticsCollector> statisticsByType = new SparseArray<>(3);

    /**
     * Audio device codes 1 to 5 reach the app as 3001 to 3005 through mapErrorCode.
     */
    @Override
    public void onAudioDeviceEvent(final int code, final String msg) {
        Trace.info("RtcEngineImpl", "onAudioDeviceEvent->" + code + "#" + msg);
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onDeviceEvent(mapErrorCode(code), msg);
            }
        });
    }

    @Override
    public boolean onAudioFrame(AudioFrame audioFrame) {
        MonitorKeys.report(MonitorKeys.AUDIO_FRAME_RECEIVED);
        // Without a handler, frames pass; otherwise the handler decides.
        return eventHandler == null || eventHandler.onAudioFrameFilter(audioFrame);
    }


    @Override
    public void onReportSpeaker(final int speakerNumber,
            final long[] speakerUidArrary,
            final int[] speakerVolumeArray,
            final int channels) {
        // Reports whose arrays are shorter than speakerNumber are dropped.
        if (speakerUidArrary.length < speakerNumber || speakerVolumeArray.length < speakerNumber) {
            return;
        }
        if (speakerUids == null || speakerVolumes == null || speakerUids.length < speakerNumber) {
            speakerUids = new long[speakerNumber];
            speakerVolumes = new int[speakerNumber];
        }
        for (int i = 0; i < speakerNumber; i++) {
            long uid = speakerUidArrary[i];
            int volume = speakerVolumeArray[i];
            // uid 0 stands for the local user
            if (uid == 0L) {
                uid = config.userId;
            }
            speakerUids[i] = uid;
            speakerVolumes[i] = volume;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onReportSpeaker(speakerNumber, speakerUids, speakerVolumes, channels);
            }
        });
    }


    @Override
    public void onAudioMixingEvent(final int event) {
        Trace.info("RtcEngineImpl", "onAudioMixingEvent->" + event);
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioMixingEvent(toAudioMixingEventCode(event));
            }
        });
    }

    @Override
    public void onAudioMixingProgress(final AudioMixing mixing) {
        // -1 for both values when no mixing object is given.
        final long current = mixing != null ? mixing.getCurrentMs() : -1L;
        final long total = mixing != null ? mixing.getDurationMs() : -1L;
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioMixingProgressUpdated(current, total);
            }
        });
    }

    @Override
    public void onAudioEffectPreload(final int effectId, final int timeMs) {
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioEffectPreload(effectId, timeMs);
            }
        });
    }

    @Override
    public void onAudioEffectPlayEvent(final int effectId, final int event) {
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onAudioEffectPlayEvent(effectId, event);
            }
        });
    }

    /**
     * First uid in remoteUsers other than the local one, or 0 when alone.
     */
    private long findOtherUserId() {
        for (long uid : remoteUsers.keySet()) {
            if (uid != config.userId) {
                return uid;
            }
        }
        return 0;
    }

    /**
     * Weights each digit of both numbers by its position and returns the digit with the
     * highest total weight; on a tie the smaller digit wins.
     */
    private static int mostFrequentDigit(int a, int b) {
        // A digit at position i of either number adds 255 - i, so leading digits weigh more and a
        // digit present in both numbers adds up.
        String sa = String.valueOf(a);
        String sb = String.valueOf(b);
        Map<Character, Integer> count = new HashMap<>();
        int maxCount = 0;
        for (int i = 0; i < sa.length(); ++i) {
            char c = sa.charAt(i);
            count.put(c, 255 - i);
        }

        for (int i = 0; i < sb.length(); ++i) {
            char c = sb.charAt(i);
            Integer cnt = count.get(c);
            if (cnt == null) {
                count.put(c, 255 - i);
            } else {
                count.put(c, cnt + 255 - i);
            }
        }
        // For 43 and 34, both 4 and 3 score 509 (255 + 254), and the tie goes to 3. For 42 and 3,
        // 4 scores 255, 2 scores 254 and 3 scores 255, so the tie between 3 and 4 again gives 3.
        int digit = -1;
        for (char c : count.keySet()) {
            int cnt = count.get(c);
            if (cnt > maxCount) {
                digit = Integer.parseInt(Character.toString(c));
                maxCount = cnt;
            }

            if (cnt == maxCount) {
                int number = Integer.parseInt(Character.toString(c));
                if (digit > number) {
                    digit = number;
                }
            }
        }

        return digit;
    }


    /**
     * Passes its arguments on in order: confID as the device, peerID as the connect value,
     * videoTypes as the device set and audioMute as the selected flag.
     */
    @Override
    public void onRemoteVideoTypes(int confID, int peerID,
            final Set<Integer> videoTypes, boolean audioMute) {
        notifyAudioDevice(confID, peerID, videoTypes, audioMute);
    }

    /**
     * postEvent hands the task to HandlerUtils.invoke and postEventAsync to HandlerUtils.post;
     * both drop the task when there is no handler.
     */
    private void postEvent(final Handler handler, EventTask task) {
        if (handler != null) {
            HandlerUtils.invoke(handler, task);
        }
    }

    private void postEventAsync(final Handler handler, EventTask task) {
        if (handler != null) {
            HandlerUtils.post(handler, task);
        }
    }


    /**
     * Records the statistics feature named by the pair's first element; other keys are logged as
     * errors.
     */
    private static void handleExternalFeature(Pair featureKey) {
        String key = String.valueOf(featureKey.first);
        Trace.info("RtcEngineImpl", "external requesting feature, key:" + key + ", ext:" + featureKey.second);
        switch (key) {
            case "feature_statistics_call_control":
                MonitorKeys.report(MonitorKeys.STATISTICS_CALL_CONTROL);
                break;
            case "feature_statistics_keep_calling":
                MonitorKeys.report(MonitorKeys.STATISTICS_KEEP_CALLING);
                break;
            default:
                Trace.error("RtcEngineImpl", "Unknown requesting feature!");
                break;
        }
    }

    /**
     * After a quality change while running, republishes if video is published or auto published;
     * otherwise it only reapplies the capture profiles. Nothing happens for an audience or with
     * video off.
     */
    private void retryPublishVideo() {
        if (engineState.get() != 3) {
            return;
        }
        if (isAudience() || !videoEnabled) {
            return;
        }

        if (!autoPublish && !callActive) {
            applyVideoProfiles();
            Trace.info("RtcEngineImpl", -300000L, "try re publish video  , but not publish before");
        } else {
            Trace.info("RtcEngineImpl", -300000L, "try re publish video  , result = " + doPublishVideo());
        }

    }

    /**
     * Publishes the main stream (type 0) at the publish profile and, in dual-stream mode 1, a
     * fallback stream (type 2) at a lower resolution, both at the configured frame rate. On
     * success it reapplies the capture profiles and sets callActive.
     */
    private int doPublishVideo() {
        if (engineState.get() != 3) {
            Trace.error("RtcEngineImpl", -300000L, "publish video inner err  , status = " + engineState.get());
            return -1;
        }
        VideoResolution resolution = getPublishProfile();
        // Checks the chosen resolution against the media engine's profile for its index.
        VideoResolutionUtils.checkResolution(
                mediaEngine.getResolutionProfile(VideoResolutions.getResolutionIndex(resolution.width, resolution.height)));
        ArrayList<PublishVideoProfile> profileList = new ArrayList<>();
        profileList.add(new PublishVideoProfile(0, resolution.width, resolution.height, frameRate));
        if (dualStreamMode == 1) {
            VideoResolution fallbackResolution = VideoResolutionUtils.getFallbackResolution(resolution);
            profileList.add(new PublishVideoProfile(2, fallbackResolution.width, fallbackResolution.height, frameRate));
        }
        int result = mediaEngine.publishVideo(profileList);
        if (result == 0) {
            if (videoEngine == null) {
                Trace.error("RtcEngineImpl", -300000L, "publish video inner err  , vie2 is null");
                return -1;
            }
            applyVideoProfiles();
            callActive = true;
        }
        return result;
    }

    /**
     * Applies the publish and preview sizes and the frame rate to capture.
     */
    private void applyVideoProfiles() {
        VideoResolution publish = getPublishProfile();
        VideoResolution subscribe = getSubscribeProfile();
        videoEngine.applyCaptureProfile(publish.width, publish.height, subscribe.width, subscribe.height, frameRate);
    }

    /**
     * With an explicit preview quality, raises it to the publish quality when the device-limited
     * publish index is higher than the device-limited preview index.
     */
    private void clampVideoIndex() {
        if (videoPreviewQuality == 0) {
            return;
        }
        final int level = VideoCodecConfig.getDeviceLevel(EngineGlobals.appContext, multiMode);
        int limitedPreview = VideoCodecConfig.limitIndex(videoQuality, level);
        int limitedPublish = VideoCodecConfig.limitIndex(videoPreviewQuality, level);
        if (limitedPreview > limitedPublish) {
            videoPreviewQuality = videoQuality;
        }
    }

    /**
     * Publish resolution: the quality index limited by device level and by the quality limiter,
     * then capped by the negotiated maximum when that is non-zero, and raised to at least 4 in
     * dual-stream mode. For example, a limited index 6 with cap 5 gives 5, and a result of 3 in
     * dual-stream mode becomes 4.
     */
    private VideoResolution getPublishProfile() {
        int level = VideoCodecConfig.getDeviceLevel(EngineGlobals.appContext, multiMode);
        int limitedPublish = VideoCodecConfig.limitIndex(this.videoQuality, level);
        int limitedWithCallback = this.callbackHolder.clampToLimit(limitedPublish);
        int finalIndex = this.resolutionCap == 0 ? limitedWithCallback : this.resolutionCap;
        int cappedIndex = Math.min(finalIndex, limitedWithCallback);
        int subscribeIdx = clampResolutionIndex(cappedIndex);

        return VideoResolutions.fromIndex(subscribeIdx);
    }


    /**
     * Preview resolution. When connected, it is the publish profile if the preview quality is 0,
     * else the device-limited preview index. Before connection, the preview or publish index is
     * scaled with factor 4 unless joinedRoom is set, then device-limited.
     */
    private VideoResolution getSubscribeProfile() {
        if (connected.get()) {
            if (videoPreviewQuality == 0) {
                return getPublishProfile();
            } else {
                final int level = VideoCodecConfig.getDeviceLevel(EngineGlobals.appContext, multiMode);
                int limitDefaultPreview = VideoCodecConfig.limitIndex(videoPreviewQuality, level);
                int subscribeIdx = clampResolutionIndex(limitDefaultPreview);
                return VideoResolutions.fromIndex(subscribeIdx);
            }
        } else {
            int idx = videoPreviewQuality != 0 ? videoPreviewQuality : videoQuality;
            int subscribeIdx;
            final int scale = 4;
            int limitedIdx = EngineGlobals.joinedRoom ? idx : VideoCodecConfig.scaleIndex(idx, scale);
            final int level = VideoCodecConfig.getDeviceLevel(EngineGlobals.appContext, multiMode);
            subscribeIdx = VideoCodecConfig.limitIndex(limitedIdx, level);
            return VideoResolutions.fromIndex(subscribeIdx);
        }
    }

    /**
     * In dual-stream mode, indices below 4 are raised to 4 and logged; a single stream passes them
     * through.
     */
    private int clampResolutionIndex(int resolutionIndex) {
        if (dualStreamMode == 0) {
            return resolutionIndex;
        }
        if (resolutionIndex < 4) {
            Trace.error("RtcEngineImpl", -300000L, "resolution is too low , resolutionIndex : " + resolutionIndex);
            return 4;
        } else {
            return resolutionIndex;
        }
    }

    /**
     * On success, clears callActive, resets the monitor's subscribe type and stops capture.
     */
    private int doUnpublishVideo() {
        int result = mediaEngine.stopVideo();
        if (result == 0) {
            callActive = false;
            if (monitor != null) {
                monitor.updateSubscribeType(-1);
            }
            videoEngine.stopCapture();
        }
        return result;
    }

    /**
     * Thin wrappers around media engine calls; each returns the engine's code.
     */
    private int startSubscribe(long uid, int videoType) {
        return mediaEngine.subscribeVideo(uid, videoType);
    }

    private int getPeerStatus(long uid) {
        return mediaEngine.getPeerState(uid);
    }

    private int getVideoSendState() {
        return mediaEngine.getSendState();
    }

    private int getVideoRecvState() {
        return mediaEngine.getRecvState();
    }

    /**
     * True when the user has a subscribed video type.
     */
    private boolean isRemoteUserPresent(long uid) {
        UserSubscribeInfo info = remoteSessions.get(uid);
        return info != null && info.hasVideoType();
    }

    /**
     * Updates a user's subscription record. It creates the record only when need is set; otherwise
     * unknown users are ignored.
     */
    private void updateSubscription(boolean need, long uid, boolean updateLayer, int[] layers, boolean updateSubType, int subType) {
        UserSubscribeInfo subscriptionInfo = remoteSessions.get(uid);
        if (subscriptionInfo == null && need) {
            subscriptionInfo = new UserSubscribeInfo(uid);
            remoteSessions.put(uid, subscriptionInfo);
        }
        if (subscriptionInfo == null) {
            return;
        }
        if (updateLayer) {
            subscriptionInfo.setLayers(layers);
        }
        if (updateSubType) {
            subscriptionInfo.setVideoType(subType);
        }
    }

    /**
     * Marks each locally subscribed stream type that was published as subscribed in the video
     * engine; only multi mode forwards the result to the app.
     */
    @Override
    public void onPublishVideoResult(final Map<Integer, PublishVideoProfile> info, final int res) {

        synchronized (remoteSubscribeInfos) {
            for (RemoteSubscribeLocalInfo localInfo : remoteSubscribeInfos) {
                if (info.get(localInfo.getVideoType()) != null) {
                    videoEngine.setRemoteSubscribed(true, localInfo.getVideoType());
                }
            }
        }
        if (!multiMode) {
            return;
        }

        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onPublishVideoResult(res);
            }
        });
    }

    @Override
    public void onUnpublishVideoResult(final int res) {
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onUnpublishVideoResult(res);
            }
        });
    }

    @Override
    public void onSubscribeVideoResult(final long uid, final int type, final int res) {
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.SET_VIDEO_SUB, "1", "" + type, "" + uid));

        // A successful subscribe to a valid type records the type and tells the video engine which
        // type the user sends.
        if (res == 0 && !MediaTypeUtils.isInvalidType(type)) {
            updateSubscription(true, uid, false, null, true, type);
            videoEngine.setRemoteVideoType(uid, type);
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onSubscribeVideoResult(uid, type, res);
            }
        });
    }

    @Override
    public void onUnsubscribeVideoResult(final long uid, final int type, final int res) {
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.SET_VIDEO_SUB, "0", "" + type, "" + uid));
        if (res == 0 && !MediaTypeUtils.isInvalidType(type)) {
            // A successful unsubscribe clears the recorded type but keeps the layers.
            updateSubscription(false, uid, false, null, true, -1);
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onUnsubscribeVideoResult(uid, type, res);
            }
        });
    }

    @Override
    public void onRemoteUnpublishVideo(final long uid) {
        // Clears the user's layers but keeps the subscribed type; the log includes a fresh peer
        // status query.
        updateSubscription(false, uid, true, null, false, -1);
        Trace.info("RtcEngineImpl", -300000L, "remote un publish video \uff0c so un subscribe , result = " + getPeerStatus(uid) + " , uid = " + uid);
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onRemoteUnpublishVideo(uid);
            }
        });
    }

    /**
     * Returns 0 as soon as it appears, otherwise the smallest type, or -1 for none. [2, 1] gives 1
     * and [2, 0, 1] gives 0.
     */
    private int pickLowestType(int[] types) {
        if (types == null || types.length == 0) {
            return -1;
        }
        int lowestType = types[0];
        for (int type : types) {
            if (type == 0) {
                return type;
            } else if (lowestType > type) {
                lowestType = type;
            }
        }
        return lowestType;
    }

    @Override
    public void onRemotePublishVideo(final long uid, final ArrayList<Integer> publishTypes) {
        // Empty publish lists are ignored.
        if (MediaTypeUtils.isEmptyList(publishTypes)) {
            Trace.info("RtcEngineImpl", -300000L, "remote publish video \uff0c but type list is empty  ");
            return;
        }
        final int[] finalVideoTypes = new int[publishTypes.size()];
        final int[] layers = new int[publishTypes.size()];
        for (int i = 0; i < publishTypes.size(); i++) {
            finalVideoTypes[i] = publishTypes.get(i);
            layers[i] = finalVideoTypes[i];
        }
        // Stores the published layers, then subscribes: nothing when video is off, the lowest
        // layer with auto subscribe, or else the type the user already had.
        updateSubscription(true, uid, true, layers, false, -1);
        int type = -1;
        if (!videoEnabled) {
            // video disabled: nothing is subscribed
        } else if (autoSubscribe) {
            type = pickLowestType(layers);
        } else {
            UserSubscribeInfo subscribeInfo = remoteSessions.get(uid);
            if (subscribeInfo != null) {
                type = subscribeInfo.getVideoType();
            }
        }
        if (type != -1) {
            int result = startSubscribe(uid, type);
            Trace.info("RtcEngineImpl", -300000L, "remote publish video \uff0c so subscribe , result : " + result + " , uid : " + uid + " ,auto :" + autoSubscribe + " ,type : " + type);
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onRemotePublishVideo(uid, finalVideoTypes);
            }
        });
    }

    @Override
    public void onUnsubscribeAudioResult(final int res) {
        if (res == 0) {
            audioSubscribed = false;
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onUnsubscribeAudioResult(res);
            }
        });
    }

    @Override
    public void onSubscribeAudioResult(final int res) {
        if (res == 0) {
            audioSubscribed = true;
        }
        if (!multiMode) {
            return;
        }
        postEvent(callbackHandler, new EventTask(eventHandler) {
            @Override
            void dispatch(IRtcEventHandler handler) {
                handler.onSubscribeAudioResult(res);
            }
        });
    }

    /**
     * Compares the new subscriber list with the stored one using equals and replaces the stored
     * list under its lock. Outside the lock, new types are marked subscribed and dropped types
     * unsubscribed; invalid types are skipped.
     */
    @Override
    public void onRemoteSubscribeCallback(ArrayList<RemoteSubscribeLocalInfo> remoteSubscribeInfos) {
        ArrayList<RemoteSubscribeLocalInfo> newSubTypeList = new ArrayList<>(remoteSubscribeInfos);
        ArrayList<RemoteSubscribeLocalInfo> unSubTypeList = new ArrayList<>();
        synchronized (this.remoteSubscribeInfos) {
            for (RemoteSubscribeLocalInfo info : this.remoteSubscribeInfos) {
                if (remoteSubscribeInfos.contains(info)) {
                    newSubTypeList.remove(info);
                } else {
                    unSubTypeList.add(info);
                }
            }
            this.remoteSubscribeInfos.clear();
            this.remoteSubscribeInfos.addAll(remoteSubscribeInfos);
        }

        for (RemoteSubscribeLocalInfo localInfo : newSubTypeList) {

            if (MediaTypeUtils.isInvalidType(localInfo.getVideoType())) {
                Trace.warn("RtcEngineImpl", -300000L, "onRemoteSubscribeCallback \uff0cnewSubTypeList ,type is invalid , " + localInfo);
                continue;
            }
            videoEngine.setRemoteSubscribed(true, localInfo.getVideoType());
        }
        for (RemoteSubscribeLocalInfo localInfo : unSubTypeList) {
            if (MediaTypeUtils.isInvalidType(localInfo.getVideoType())) {
                Trace.warn("RtcEngineImpl", -300000L, "onRemoteSubscribeCallback \uff0cunSubTypeList ,type is invalid , " + localInfo);
                continue;
            }
            videoEngine.setRemoteSubscribed(false, localInfo.getVideoType());
            if (monitor != null) {
                monitor.updateSubscribeType(localInfo.getVideoType());
            }
        }

    }

    /**
     * The remote side dropped all subscriptions: every stored type is marked unsubscribed and the
     * list is cleared.
     */
    @Override
    public void onRemoteUnsubscribeCallback() {
        synchronized (remoteSubscribeInfos) {
            for (RemoteSubscribeLocalInfo localInfo : remoteSubscribeInfos) {
                videoEngine.setRemoteSubscribed(false, localInfo.getVideoType());
            }
            remoteSubscribeInfos.clear();
        }
        if (monitor != null) {
            monitor.updateSubscribeType(-1);
        }
    }

    /**
     * Checks whether the video can be published manually; returns 0 or a negative error code.
     */
    private int checkVideoStatus() {
        // Checks run in this order, and the first failure decides the code: -600 not multi, -200
        // audience, -100 paused, -300 video off, -500 auto publish on.
        if (!multiMode) {
            return -600;
        }

        if (isAudience()) {
            return -200;
        }

        if (inCall) {
            return -100;
        }

        if (!videoEnabled) {
            return -300;
        }

        if (autoPublish) {
            return -500;
        }

        return 0;
    }

    /**
     * The same pattern for subscribe calls: -600 not multi, -500 auto subscribe on, -1 for network
     * type 70.
     */
    private int getSubscribeErrorCode() {
        if (!multiMode) {
            return -600;
        }

        if (autoSubscribe) {
            return -500;
        }

        if (connectionType == 70) {
            return -1;
        }
        return 0;
    }

    /**
     * Creates the collector for a stream type on first use.
     */
    private StatisticsCollector getStatistics(int statisticsType) {
        StatisticsCollector statistics = statisticsByType.get(statisticsType);
        if (statistics == null) {
            statistics = new StatisticsCollector();
            statisticsByType.put(statisticsType, statistics);
        }
        return statistics;
    }

    /**
     * Codes 1 to 5 map to 3001 to 3005; others map to 0.
     */
    private static int mapErrorCode(int code) {
        switch (code) {
            case 1:
                return 3001;
            case 2:
                return 3002;
            case 3:
                return 3003;
            case 4:
                return 3004;
            case 5:
                return 3005;
            default:
                return 0;
        }
    }

    /**
     * 1, 2 and 4 map to 3101, 3102 and 3104; 3 and anything else map to 0.
     */
    private static int toAudioMixingEventCode(int event) {
        switch (event) {
            case 1:
                return 3101;
            case 2:
                return 3102;
            case 4:
                return 3104;
            default:
                return 0;
        }
    }


    /**
     * Maps device event types 1 to 5 to 1001 to 1005, 10 to 1110 and 11 to 1111; others map to 0.
     */
    private static int toRenderMode(int mode) {
        switch (mode) {
            case 1:
                return 1001;
            case 2:
                return 1002;
            case 3:
                return 1003;
            case 4:
                return 1004;
            case 5:
                return 1005;
            case 10:
                return 1110;
            case 11:
                return 1111;
            default:
                return 0;
        }
    }

    /**
     * Protocol version 12 maps to stream type 1, 13 and above to 2, and lower versions to 0.
     */
    private static int toVideoStreamType(int streamType) {
        if (streamType == 12) {
            return 1;
        } else if (streamType >= 13) {
            return 2;
        }
        return 0;
    }

    /**
     * Swaps indices 5 and 6 for reporting; others pass through.
     */
    private static int swapResolutionIndex(int index) {
        switch (index) {
            case 5:
                return 6;
            case 6:
                return 5;
            default:
                return index;
        }
    }

    private boolean isInvalidMode(int mode) {
        return mode != 0 && mode != 1;
    }

    /**
     * Hands the new bitrate cap (bps) of key_video_max_bitrate to the running encoder of the main
     * stream.
     */
    private void updateVideoBitrate() {
        if (videoEngine.isEncoding()) {
            // The current max speed of stream 0 and a render factor of 1 go with it.
            videoEngine.changeBitrate(videoMaxBitrate, getStatistics(0).maxSpeed, 1.0f, 0);
        }
    }

    /** A switch between audio and video mode counts only during a call. */
    private boolean shouldSkipModeReport() {
        return engineState.get() != 3;
    }

    /** The recorder takes the remote user's video of the subscribed stream type. */
    private void enableRemoteVideoRecord(long uid, int videoType) {
        videoEngine.setRemoteRecording(uid, videoType);
    }
}
