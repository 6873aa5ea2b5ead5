package com.netease.nrtc.engine.impl;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.PowerManager;
import android.util.LongSparseArray;
import android.view.Display;
import android.view.WindowManager;

import com.netease.nrtc.base.Checks;
import com.netease.nrtc.base.SdkVersion;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;
import com.netease.nrtc.internal.ClientSocks5Info;
import com.netease.nrtc.internal.LoginExtraConfig;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineConfig;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.PeopleJoinInfo;
import com.netease.nrtc.monitor.MonitorKeys;
import com.netease.nrtc.monitor.MonitorManager;
import com.netease.nrtc.rec.callback.AVRecordCallback;
import com.netease.nrtc.rec.callback.AudioRecordCallback;
import com.netease.nrtc.settings.SettingKeys;
import com.netease.nrtc.settings.SettingStore;
import com.netease.nrtc.utility.EventNotifier;
import com.netease.nrtc.utility.audio.AudioManagerHelper;
import com.netease.nrtc.utility.network.NetworkInfo;
import com.netease.nrtc.utility.network.observer.NetworkChangeListener;
import com.netease.nrtc.video.core.ScreenProfile;
import com.netease.nrtc.video.core.VideoEngine;
import com.netease.nrtc.video.core.VideoRenderer;
import com.netease.nrtc.video.render.IVideoRender;
import com.netease.nrtc.voice.AudioEngine;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.config.VoiceConfig;
import com.netease.nrtc.voice.device.route.AudioRouteManager;
import com.netease.nrtc.voice.effect.AudioEffectLoader;
import com.netease.nrtc.voice.setup.AudioEffectConfig;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Central engine object. It builds the native media engine config and starts or stops audio and
 * video per user. In the per-user helpers a uid of -1 means every user in remoteUsers, and the
 * local user id is treated specially.
 */
public class RtcEngineImpl extends IRtcEngine implements AudioFrameSink, NEMediaEngineSink,
        AVRecordCallback, AudioRecordCallback,
        AudioManagerHelper.Listener, NetworkChangeListener,
        VideoRenderer, AudioEngineListener,
        AudioRouteManager.Listener {

    private static final String TAG = "RtcEngineImpl";

    private static volatile int protocolVersion;
    private int savedState;
    private boolean multiMode;
    private boolean fixedRotation;
    private boolean liveMode;
    private String anchorName;
    private RtcLiveCompositingLayout liveCompositingLayout;
    private boolean audioHighQuality;
    private boolean inCall;
    private boolean audioMuted;
    private boolean liveRecord;
    private int fixedCropRatio;
    private int encryptType;
    private String encryptKey;
    private boolean netlibVideoLoopback;
    private boolean netlibAudioLoopback;
    private AudioEffectLoader audioEffectLoader;
    private volatile boolean callActive;
    private volatile boolean subscribeActive;
    private boolean serverAudioRecord;
    private boolean serverVideoRecord;
    private boolean serverRecordSpeaker;
    private int serverRecordMode;
    private int role;
    private RtcConfig config;
    private NEMediaEngine mediaEngine;
    private AudioEngine audioEngine;
    private VideoEngine videoEngine;
    private int audioCodec;
    private int encodeFlag;
    private int videoCodecMode;
    private int audioCodec2;
    private boolean featureEnabled;
    private PowerManager.WakeLock wakeLock;
    private SessionInfo sessionInfo = new SessionInfo();
    /**
     * Publish updates and audio/video mode switches only run while this holds 3.
     */
    private AtomicInteger engineState = new AtomicInteger(1);
    private AtomicBoolean connected = new AtomicBoolean(false);
    private AtomicBoolean initialized = new AtomicBoolean(false);
    private AtomicBoolean released = new AtomicBoolean(false);
    private AtomicInteger reconnectCount = new AtomicInteger(0);
    private AtomicBoolean reconnecting = new AtomicBoolean(false);
    private int lastNetworkType = -1;
    private boolean videoEnabled = false;
    private boolean previewStarted = false;
    private String callId = "";
    private String deviceId = "";
    private volatile int channelMode = 0;
    /**
     * Set by startVoiceSend to 2 for audio-only send or 1 otherwise. -1 means voice send has not
     * started.
     */
    private AtomicInteger activeUid = new AtomicInteger(-1);
    private int callMode = 2;
    private int audioChannelCount = 2;
    private int bweMode = 1;
    private LongSparseArray<PeopleJoinInfo> peopleJoinInfos = new LongSparseArray<>();
    /**
     * Read while iterating in updateAutoPublishStatus. The concurrent map lets entries change
     * during that loop without throwing.
     */
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    private boolean autoPublish = true;
    private boolean autoSubscribe = true;
    private int publishFallbackOption = 2;
    private Handler callbackHandler;
    private IRtcEventHandler eventHandler;
    private String channelName2;
    private Map<Long, RemoteUser> remoteUsers;
    private AudioRouteManager audioRouteManager;
    private EventNotifier eventNotifier;
    private final MonitorManager monitor;

    /**
     * Keeps the handler given at construction and skips dispatch when it was null. This makes
     * posting safe without a registered handler.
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

    private NEMediaEngineConfig buildEngineConfig() {
        // A PROXY setting wins over config.proxy. Otherwise the non-empty proxy entries are joined
        // with commas, e.g. ["p1", "", "p2"] gives "p1,p2".
        String serverList;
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
        // A TURN setting replaces the caller's config.turn with one group holding that single
        // value. The replacement is written into the RtcConfig field, so it stays after this call.
        if (SettingStore.has(SettingKeys.TURN)) {
            List<List<String>> list = new ArrayList<>();
            List subList = new ArrayList<>();
            subList.add(SettingStore.get(SettingKeys.TURN));
            list.add(subList);
            config.turn = list;
        }
        StringBuilder sb = new StringBuilder();
        // config.turn must not be null here unless the TURN setting filled it above. Groups are
        // joined with "#" and servers within a group with ",", skipping empty entries. For example
        // [["a","b"],["c"]] becomes "a,b#c". An empty group after the first still adds a "#", so
        // "a,b##c" is possible.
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
        String oper = NetworkInfo.getSimOperator(EngineGlobals.appContext);
        int carrierId = 0;
        // an operator code starting with "460" carries the carrier number after those digits
        if (StringUtils.isNotEmpty(oper) && oper.startsWith("460")) {
            String sCarrierId = oper.substring(3);
            // Only a numeric suffix is used: "46011" gives 11. A non-numeric suffix or a code not
            // starting with "460" leaves carrierId at 0.
            if (StringUtils.isNumeric(sCarrierId)) {
                carrierId = Integer.parseInt(sCarrierId);
            }
        }
        // This local shadows the RtcConfig field, so the fields below are read through
        // this.config.
        NEMediaEngineConfig config = new NEMediaEngineConfig();
        config.setUserType(this.config.userType);
        config.setAppKeyChannel(this.config.appKeyChannel);
        // An empty proxy list is passed as null and turns proxy use off.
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
        config.setChannelName(StringUtils.isEmpty(channelName2) ? "" : channelName2);
        config.setEngineName("nrtc_engine");
        config.setTraceFilter(computeTraceFilter());
        config.setEncodeFlag(encodeFlag);
        config.setVideoDecodeRes(selectVideoDecodeRes());
        config.setAudioCodec(audioCodec);
        config.setVideoEnabled(videoEnabled);
        config.setAudience(isAudience());
        config.setEncryptToken(new String(this.config.encryptToken));
        config.setEncryptType(this.config.encrypt_type);
        config.setNetworkType(NetworkInfo.getNetworkType(EngineGlobals.appContext));
        config.setCarrierId(carrierId);
        config.setSdkState(EngineGlobals.sdkState);
        // Screen type is only sent when versionCode() is at least 1011.
        if (versionCode() >= 1011) {
            config.setScreenType(getScreenType());
        }
        config.setServerAudioRecord(serverAudioRecord);
        config.setServerVideoRecord(serverVideoRecord);
        config.setServerRecordMode(serverRecordMode);
        config.setServerRecordSpeaker(serverRecordSpeaker);
        config.setMultiMode(multiMode);
        config.setHasAnchor(!StringUtils.isEmpty(anchorName));
        // Live mode is reported only together with multi mode.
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

        // These repeat the earlier setters. Here proxy servers gets the raw list, so the last
        // write wins and an empty list ends as "" rather than null.
        config.setTurnServers(sb.toString());
        config.setProxyServers(serverList);

        // Bandwidth estimation is on only for bweMode 1, which is the default.
        config.setUseBwe(bweMode == 1);

        config.setJoinedRoom(EngineGlobals.joinedRoom);
        config.setRejoinMode(EngineGlobals.joinedRoom);
        // With no stored settings the net parameters default to 80, 120 and 400, with mode 1.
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

    private LoginExtraConfig buildLoginConfig() {
        LoginExtraConfig config = new LoginExtraConfig();
        config.setEncryptType(encryptType);
        config.setEncryptKey(encryptKey);
        Trace.debug(TAG, "encrypt , type : " + config.getEncryptType());
        return config;
    }

    private boolean isVideoAllowed() {
        return isMultiMode() && liveMode;
    }

    private boolean isMultiMode() {
        return multiMode;
    }

    /**
     * Uses the real display size, including system decorations, where the platform supports it.
     * Returns -1 when no window manager is available.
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
     * Does nothing for the local user or when config is null. For -1 a failure on one user is
     * logged and the loop goes on. A single uid lets exceptions reach the caller.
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
     * Same uid rules as startVoicePlayout, but config must be non-null.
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
     * The monitor entry is removed before the audio channel is deleted. For -1 the local user is
     * skipped and failures per user do not stop the loop.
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
     * Unlike the other loops this one has no per-user catch, so one failing user ends the loop.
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
     * audioType stays 0 unless live audio profile applies (60). Protocol version 44 overrides both
     * with 80. Mute is applied before sending starts. The native engine gets codec, frame size and
     * sample rate from the same VoiceConfig, so both sides agree. The send id is 2 for audio-only
     * send and 1 otherwise.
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
        audioEngine.setMute(audioMuted);
        mediaEngine.setAudioCodec(config.codec);
        mediaEngine.setAudioFrameSize(config.frameSize);
        mediaEngine.setAudioSampleRate(config.sampleRate);
        activeUid.set(isAudioOnlySend() ? 2 : 1);
        return Checks.checkResult(audioEngine.startSend(activeUid.get(), config), TAG, "voe#startSend");
    }

    private boolean isAudioOnlySend() {
        // Audio-only send needs both high quality and channelMode 1.
        return audioHighQuality && channelMode == 1;
    }

    private void stopVoiceSend() {
        Checks.checkResult(audioEngine.stopSend(), TAG, "voe#stopSend");
    }

    /**
     * Needs an entry for the local user in remoteUsers, since its protocol version is read without
     * a null check. Protocol version and channel are configured before profiles are applied. While
     * inCall is set, sending is stopped rather than started.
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
        if (inCall) {
            videoEngine.stopSend();
        } else {
            videoEngine.startSend();
        }
    }

    private boolean isVideoProtocolSupported() {
        // callMode starts at 2, so this holds by default.
        return callMode == 2 || callMode == 1;
    }

    private boolean stopVideo() {
        Trace.info(TAG, "stopVideoSend");
        videoEngine.stopSend();
        Trace.info(TAG, "stopVideoSend done");
        return true;
    }

    /**
     * Returns false only for the local uid. An unknown uid is ignored but still returns true.
     * Remote protocol versions are capped at NEMediaEngine.maxProtocolVersion(). Decoder, channel
     * and encoder are set up before render and receive start. Subscribing comes last.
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
     * The media engine subscription is dropped before the video engine stops receiving.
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
     * Acts only when engineState is 3, otherwise returns -1. -1001 means neither publish nor
     * unpublish was tried. A non-audience with video publishes once (only while callActive is
     * false) and subscribes each remote session at its lowest layer, skipping sessions where that
     * is -1. Otherwise it unpublishes if auto publish is on or a publish is active. Unsubscribe
     * status is only logged, and only when video is off.
     */
    private int updateAutoPublishStatus() {
        if (engineState.get() != 3) {
            return -1;
        }
        int setPubVideoResult = -1001;
        StringBuilder pubSubStatusLog = new StringBuilder();
        if (!isAudience() && videoEnabled) {
            if (autoPublish && !callActive) {
                setPubVideoResult = doPublishVideo();
            }
            if (autoSubscribe) {
                Collection<UserSubscribeInfo> infos = remoteSessions.values();
                pubSubStatusLog.append(" sub: [");
                for (UserSubscribeInfo info : infos) {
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
            if (autoPublish || callActive) {
                setPubVideoResult = doUnpublishVideo();
            }
            if (!videoEnabled) {
                pubSubStatusLog.append(" unsub: [");
                for (UserSubscribeInfo info : remoteSessions.values()) {
                    if (!info.hasVideoType()) {
                        continue;
                    }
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
                // Role 1 is passed to the native engine as audience.
                mediaEngine.setAudience(role == 1);
            }
            // Becoming audience stops recording and mixing first, then video, preview and finally
            // voice send.
            if (this.role == 1) {
                stopAVRecording(0L);
                stopAudioRecording();
                stopAudioMixing();
                stopVideo();
                stopVideoPreview();
                stopVoiceSend();
            } else {
                // A voice send failure does not abort the switch. It is reported later as device
                // event 3002 on the callback handler, and preview and video still start.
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

}
