package com.netease.nrtc.engine.impl;

import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SparseArray;

import com.netease.nrtc.config.ConfigStore;
import com.netease.nrtc.config.EncodeKeys;
import com.netease.nrtc.base.Preconditions;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.VideoProfile;
import com.netease.nrtc.base.dispatch.Dispatcher;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.NetTypes;
import com.netease.nrtc.internal.PublishVideoProfile;
import com.netease.nrtc.monitor.MonitorKeys;
import com.netease.nrtc.monitor.RtcMonitor;
import com.netease.nrtc.monitor.statistics.StatisticsCollector;
import com.netease.nrtc.debug.DebugConfig;
import com.netease.nrtc.profile.ProfileManager;
import com.netease.nrtc.report.ReportManager;
import com.netease.nrtc.report.ReportStats;
import com.netease.nrtc.report.firstrecv.FirstFrameEvent;
import com.netease.nrtc.report.firstrecv.FirstPackageEvent;
import com.netease.nrtc.event.function.FunctionMessage;
import com.netease.nrtc.event.function.FunctionType;
import com.netease.nrtc.event.ipchange.IpChangeMessage;
import com.netease.nrtc.rec.listener.RecordCallback;
import com.netease.nrtc.rec.listener.RecordEventListener;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.common.statistics.NetStats;
import com.netease.nrtc.sdk.common.statistics.RtcStats;
import com.netease.nrtc.sdk.common.statistics.SessionStats;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.netease.nrtc.stats.NetStatInfo;
import com.netease.nrtc.utility.VideoProfileUtils;
import com.netease.nrtc.utility.network.NetworkMonitor;
import com.netease.nrtc.utility.network.NetworkUtils;
import com.netease.nrtc.utility.profile.VideoProfileManager;
import com.netease.nrtc.video.VideoProcessor;
import com.netease.nrtc.video.codec.type.VideoCodecInfo;
import com.netease.nrtc.video.core.VideoEngine;
import com.netease.nrtc.video.core.VideoRenderer;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.AudioEngine;
import com.netease.nrtc.voice.device.route.AudioRouteManager;
import com.netease.nrtc.voice.frame.WrappedNativeAudioFrame;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngineImpl extends IRtcEngine implements AudioFrameSink, NEMediaEngineSink, RecordCallback, RecordEventListener,
        VideoProfileManager.Listener, NetworkMonitor.ConnectionEventListener, VideoRenderer, AudioEngineListener,
        AudioRouteManager.Listener {

    private static final String TAG = "RtcEngineImpl";

    // ERROR CODES
    private static final int ERROR_INTERNAL = -3;

    /**
     * Wraps one callback to the app. The handler is captured when the task is built, so swapping
     * eventHandler later does not affect tasks already queued. A null handler turns the task into
     * a no-op.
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

    private boolean fpsReported;
    private int frameRate;
    private boolean audioMuted;
    private NEMediaEngine mediaEngine;
    private AudioEngine audioEngine;
    private VideoEngine videoEngine;
    private RtcConfig config;
    private int videoQuality;
    // state 3 means the engine is running
    private AtomicInteger engineState = new AtomicInteger(1);
    private AtomicBoolean connected = new AtomicBoolean(false);
    private String connectionTag = "";
    private WifiManager.WifiLock wifiLock;
    private VideoQualityLimiter callbackHolder = new VideoQualityLimiter();
    private String channelName = "";
    private AtomicInteger pendingState = new AtomicInteger(-1);
    private VideoProcessor localVideoProcessor;
    private volatile SparseArray<StatisticsCollector> profileCollectors = new SparseArray<>(3);
    private int callMode = 1;
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    private boolean autoSubscribe = true;
    private int connectionType = 0;
    private Handler callbackHandler;
    private IRtcEventHandler eventHandler;
    private Map<Long, RemoteUserInfo> remoteUsers;
    private Map<Long, RemoteUserInfo> lowEnergyUsers;
    private final RtcMonitor monitor;
    private DebugConfig debugHelper;
    private AudioRouteManager deviceManager;

    @Override
    public void onPeopleLeft(final long uid, final int reason) {
        // The sink callback only posts the work. The running check happens when the handler
        // executes, so a leave that arrives after the engine stops is dropped.
        Dispatcher.post(() -> handleUserLeave(uid, reason));
    }

    /**
     * Synchronized with the public mute and query methods, so remote-user maps are not changed
     * while they iterate them. Audio is torn down before video, and the sink is detached first so
     * no frames reach it while the channel is deleted. The maps are cleared before
     * applyVideoResolution so the resolution is recomputed from the users that remain.
     */
    private synchronized void handleUserLeave(long uid, int reason) {
        Trace.info(TAG, "onUserLeave->" + uid + " #" + reason);
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        if (audioEngine != null) {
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
        // stats and reason are final locals captured by the task, so the app sees the values
        // computed under the lock.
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
     * Records the logout on the static NEMediaEngine fields before deactivating it. onLeaveChannel
     * is posted from here only when there is no monitor, and then with an empty SessionStats.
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

    @Override
    public void onReceivedAudioSignal(long uid, long signalRight, long signalLeft,
                                      long signalTime, long noiseRight, long noiseLeft, long noiseRate) {
        // Runs on the calling thread. Signals are counted only while connected, using signalLeft
        // as the level.
        if (connected.get()) {
            if (monitor != null) {
                monitor.getCollector().onAudioReceived(uid, signalLeft);
            }
            // Reported only when markFirstStart accepts the uid and config is set. The audio paths
            // pass 0 and the video paths pass 1.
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
        // Frames arriving before connection, or after disconnection, are dropped without reaching
        // the video engine.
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
        videoEngine.onDropFrame(flag, time, type);
        Trace.info(TAG, "onVideoDropFrame->(flag=" + flag + ", long time drop=" + time + "  type = " + type + ")");
    }

    @Override
    public void onNetQualityChange(long uid, int stat, NetStatInfo info) {
        Dispatcher.post(() -> handleNetQualityChange(uid, stat, info));
    }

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
            // The values are copied out before recycle(), because info must not be read after it
            // is recycled. A null info leaves the NetStats fields at their defaults.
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

    private void handleVideoBitrateRequest(int limitKbps, int maxSpeed, float renderFactor, int streamIndex) {
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        // A negative limit leaves the recorded statistics untouched, but the value is still passed
        // on while encoding. The limit is in kbps and is scaled to bps, for example 500 becomes
        // 500000.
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

    private void handleLiveEvent(int livestatus) {
        Trace.info(TAG, "onLiveEvent:" + livestatus);
        if (eventHandler != null) {
            eventHandler.onLiveEvent(livestatus);
        }
    }

    @Override
    public void onPublicIpChange(String address, boolean interrupt) {
        Dispatcher.post(() -> handlePublicIpChange(address, interrupt));
    }

    private void handlePublicIpChange(String address, boolean interrupt) {
        Trace.info(TAG, "onPublicIpChange:" + address + "@" + interrupt);
        if (engineState.get() != 3) {
            Trace.info(TAG, "status not running");
            return;
        }
        // channelName holds the last public address seen here, so an IP change is reported only
        // when the address differs. A relogin happens on an interrupt, or when the address no
        // longer matches connectionTag.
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

    @Override
    public void onRawAudioData(byte[] data, int nSize, int bitsPerSample,
                               int nChannels, int nSamples, int samplesPerSec) {
        if (mediaEngine != null) {
            // When the debug helper intercepts the buffer, it is not pushed to the media engine.
            // The monitor and the local processor still see its size.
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

    @Override
    public int pushFrame(long channal, WrappedNativeAudioFrame frame) {
        if (mediaEngine != null) {
            // The engine's boolean is mapped to 0 or -1. With no media engine the frame is dropped
            // and 0 is still returned.
            return mediaEngine.pushAudioFrame(frame) ? 0 : -1;
        }
        return 0;
    }

    @Override
    public WrappedNativeAudioFrame pullFrame(long channal, int expectedBytes) {
        if (mediaEngine != null) {
            WrappedNativeAudioFrame frame = mediaEngine.pullAudioFrame(channal, expectedBytes);
            // The first-frame report needs a valid frame. The frame is returned to the caller
            // either way.
            if (frame != null && frame.isValid()
                    && ReportStats.getInstance().markFirstEvent(channal, 0) && config != null) {
                ReportManager.getInstance().report(new FirstFrameEvent(config.channel, channal, 0));
            }
            return frame;
        }
        return null;
    }

    /**
     * -700 means the call is not yet established. A uid of -1 addresses all remote users and is
     * the only case reported as a function message.
     */
    @Override
    public synchronized int muteRemoteAudioStream(long uid, boolean mute) {
        if (!connected.get()) {
            Trace.info(TAG, "muteRemoteAudioStream before call established. channel:" + uid + ", mute:" + mute);
            return -700;
        }
        if (uid == -1L) {
            MonitorKeys.mark(MonitorKeys.MUTE_ALL_REMOTE_AUDIO);
            ReportManager.getInstance().report(new FunctionMessage(FunctionType.MUTE_REMOTE_AUDIO, mute));
        } else {
            MonitorKeys.mark(MonitorKeys.MUTE_REMOTE_AUDIO);
        }
        if (!connected.get()) {
            Trace.info(TAG, "muteRemoteAudioStream before call established. channel:" + uid + ", mute:" + mute);
            return -700;
        }
        // Muting stops playout only if the user is currently playing. Unmuting all always starts
        // playout, while a single uid restarts only if it is muted.
        if (mute) {
            if (!remoteAudioStreamMuted(uid)) {
                stopVoicePlayout(uid);
            }
        } else {
            if (uid == -1L || remoteAudioStreamMuted(uid)) {
                startVoicePlayout(uid);
            }
        }
        return 0;
    }

    @Override
    public synchronized int muteLocalAudioStream(boolean mute) {
        // Audience members cannot mute the local stream. The call returns -1 and does not touch
        // the engine.
        if (isAudience()) {
            Trace.info(TAG, "audience unsupported muteLocalAudioStream");
            return -1;
        }
        MonitorKeys.mark(MonitorKeys.MUTE_LOCAL_AUDIO);
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.MUTE_LOCAL_AUDIO, mute));
        audioEngine.muteLocal(mute);
        audioMuted = mute;
        return 0;
    }

    @Override
    public synchronized boolean localAudioStreamMuted() {
        // Reads the engine's state, not the audioMuted field.
        return audioEngine.isLocalMuted();
    }

    @Override
    public synchronized boolean remoteAudioStreamMuted(long uid) {
        // For -1, the result is true only when no remote user other than the local one is playing.
        // An empty user map counts as muted.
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
        // Kept consistent with setSpeakerphoneOn, which stores 0 as the default device when on and
        // 2 when off.
        return deviceManager.getDefaultDevice() == 0;
    }

    @Override
    public synchronized int setSpeakerphoneOn(boolean on) {
        deviceManager.setDefaultDevice(on ? 0 : 2);
        selectAudioDevice(on ? 0 : -1);
        MonitorKeys.mark(MonitorKeys.SET_SPEAKERPHONE);
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.SPEAKERPHONE, on));
        return 0;
    }

    @Override
    public synchronized int setMicrophoneMute(boolean mute) {
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.MICROPHONE_MUTE, mute));
        MonitorKeys.mark(MonitorKeys.SET_MICROPHONE_MUTE);
        return audioEngine.setMicrophoneMute(mute);
    }

    @Override
    public synchronized boolean isMicrophoneMute() {
        return audioEngine.isMicrophoneMute();
    }

    @Override
    public int setExternalAudioSource(boolean enabled) {
        ReportManager.getInstance().report(new FunctionMessage(FunctionType.EXTERNAL_AUDIO_SOURCE, enabled));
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
        // The size is compared doubled against the byte length. For example, size 480 needs at
        // least 960 bytes. These checks throw before the connection state is looked at.
        Preconditions.checkArgument((size * 2) <= data.length, "audio data samples illegality");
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
        // Types 5 and 4 report the frozen state as true and false, and 10 or 11 mark bandwidth.
        // Every type is still forwarded through toRenderMode.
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
        // Posted to the callback handler. The state is checked when the task runs, so packets
        // queued before a stop are discarded.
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
        // FPS is forwarded only when fpsReported is set. Otherwise the report is silently ignored.
        if (fpsReported) {
            postEvent(callbackHandler, new EventTask(eventHandler) {

                @Override
                void dispatch(IRtcEventHandler handler) {
                    handler.onVideoFpsReported(uid, fps);
                }
            });
        }
    }

    /**
     * Starts at 1, so the first reported height other than 1 counts as a change and triggers
     * publishing and threshold setup.
     */
    private int publishHeight = 1;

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
        Dispatcher.post(() -> {
            if (engineState.get() != 3) {
                return;
            }
            if (mediaEngine == null) {
                return;
            }
            // Repeated reports of the same height do nothing. Publishing restarts and thresholds
            // are reset only on a real change.
            if (publishHeight != height) {
                publishHeight = height;
                startPublishing();
                // 软硬 编制动态设置encodeThresholdPercent
                VideoCodecInfo codecInfo = new VideoCodecInfo(height);
                boolean hardware = codecInfo.isHardwareEncoder();
                float ratio = hardware ? 0.75f : 0.5f;
                int mVolume = hardware ? ConfigStore
                        .getInt(EncodeKeys.ENCODE_OVERUSE_THRESHOLD, 200) : 85;
                // The thresholds depend on the encoder. For a hardware encoder, mVolume comes from
                // config (default 200) and 200 * 0.75 = 150. For a software encoder, 85 * 0.5 =
                // 42.5, which is truncated to 42.
                int percent = (int) (mVolume * 1.0f * ratio);
                mediaEngine.setEncodeUsageThresholdPercent(percent, mVolume);
                Trace.info(TAG, "overuse setEncodeUsageThresholdPercent->" + percent + "," + mVolume);
            }
        });
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame frameIn, VideoFrame[] frameOut, VideoFilterParameter filterParameter) {
        MonitorKeys.mark(MonitorKeys.VIDEO_FRAME_FILTER);
        // Without an app handler, the frame is left unfiltered and false is returned.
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

    @Override
    public void onVideoProfileChanged(final boolean isPreview, boolean isTopProfile,
                                      boolean isProfileChanged, final int newProfile) {
        // Runs on the caller's thread, not through the Dispatcher. Excluded profiles and unchanged
        // profiles are ignored.
        if (engineState.get() != 3) {
            return;
        }
        if (isProfileChanged && !VideoProfileUtils.isExcluded(newProfile)) {

            VideoProfile videoProfile = VideoProfileManager.getInstance().getResolution(newProfile);
            PublishVideoProfile videoPrfOut = new PublishVideoProfile(newProfile, videoProfile.getWidth(),
                    videoProfile.getHeight(), frameRate);
            int nsVariRate = mediaEngine.updatePublishVideoProfile(videoPrfOut,
                    NetworkUtils.getNetworkType(EngineGlobals.appContext));
            // updatePublishVideoProfile returns kbps. It is stored in bps, so 800 becomes 800000.
            VideoProfileManager.getInstance().setBitrate(nsVariRate * 1000, newProfile);
            Trace.info(
                    TAG,
                    "onChange : video bitrate : " + nsVariRate + " , type:" + newProfile + " , w : "
                            + videoProfile.getWidth() + " , h : " + videoProfile.getHeight() + " , r : " + frameRate);
        }
    }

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
        // The connection type is stored and the event is posted for every value, even with no
        // config. For type 70 or a null config nothing else happens. Otherwise setNetType is
        // applied only while running, but tryRelogin runs in any state.
        if (config != null && netType != 70) {
            if (engineState.get() == 3) {
                mediaEngine.setNetType(netType);
            }
            tryRelogin();
        }
    }
}
