package com.netease.nrtc.engine.impl;

import android.opengl.EGLContext;
import android.os.Handler;
import android.text.TextUtils;
import android.util.LongSparseArray;
import com.netease.nrtc.base.Permissions;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.IRtcRoomServerHandler;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.report.ReportManager;
import com.netease.nrtc.event.function.FunctionMessage;
import com.netease.nrtc.event.function.FunctionType;
import com.netease.nrtc.internal.MediaStatistics;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.PeopleJoinInfo;
import com.netease.nrtc.monitor.MonitorKeys;
import com.netease.nrtc.monitor.MonitorManager;
import com.netease.nrtc.rec.RecordEngine;
import com.netease.nrtc.sdk.common.EglContextWrapper;
import com.netease.nrtc.utility.device.DeviceWatcher;
import com.netease.nrtc.utility.log.Logger;
import com.netease.nrtc.utility.state.StateMonitor;
import com.netease.nrtc.video.engine.VideoEngine;
import com.netease.nrtc.video.engine.VideoEngineSink;
import com.netease.nrtc.video.engine.VideoFormat;
import com.netease.nrtc.voice.AudioEngine;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.device.manager.AudioDeviceManager;
import com.netease.nrtc.voice.effect.AudioEffectLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngineImpl extends IRtcEngine implements AudioFrameSink, NEMediaEngineSink, RecordEngine.Callback,
        RecordEngine.Listener, StateMonitor.Listener, DeviceWatcher.Callback, VideoEngineSink, AudioEngineListener,
        AudioDeviceManager.EventListener {

    // 引擎状态：1 为初始化完成，3 为通话中
    private AtomicInteger engineState = new AtomicInteger(1);
    private AtomicBoolean connected = new AtomicBoolean(false);
    private AtomicBoolean audioActive = new AtomicBoolean(false);

    private RtcConfig config;
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    private boolean multiMode;
    private boolean liveMode;
    private int sessionMode;
    private int role;
    private boolean recordReady;
    private RecordEngine recorder;
    private final MonitorManager monitor;
    private Map<Long, AudioStats2> remoteUsers;
    private Logger logger;
    private EglContextWrapper eglContext;
    private Handler callbackHandler;
    private AudioEngine audioEngine;
    private VideoEngine videoEngine;
    private MediaStatistics autoConfig = new MediaStatistics();
    private boolean autoPublish = true;
    private NEMediaEngine nem;
    private AudioDeviceManager audioDeviceManager;
    private AudioEffectLoader audioEffectLoader;
    private IRtcEventHandler eventHandler;
    private int audioCodec2;
    private int frameRate;
    private SessionState sessionState = new SessionState();

    private volatile boolean audioSubscribed;
    private volatile int channelMode = 0;
    private AtomicInteger activeUid = new AtomicInteger(-1);
    private boolean audioCallProximity;
    private boolean videoEnabled = false;
    private LongSparseArray<PeopleJoinInfo> joinInfos = new LongSparseArray<>();
    private String channelName = "";
    private boolean inCall;
    private String anchorName;
    private int recordFormat;
    private int encodeFlag;

    /**
     * The handler is captured when the task is created. If it is null, the task runs as a no-op
     * instead of throwing.
     */
    abstract static class EventTask implements Runnable {
        private IRtcEventHandler handler;

        public EventTask(IRtcEventHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // A task built while no event handler is set is dropped without notice.
            if (handler != null) {
                dispatch(handler);
            }
        }

        abstract void dispatch(IRtcEventHandler handler);
    }

    private boolean switchToVideoMode() {
        Trace.info("RtcEngineImpl", "switchToVideoMode");
        // The proximity sensor is switched off for video. switchToAudioMode switches it back to
        // the audioCallProximity setting.
        audioDeviceManager.setMode(0);
        audioDeviceManager.setProximityEnabled(false);
        // An audience member does not capture video but still receives remote video.
        if (!isAudience()) {
            startVideoCapture();
        }
        startVideoReceive(-1L);
        nem.setVideoEnabled(videoEnabled);
        reportModeSwitch();
        return true;
    }

    private boolean switchToAudioMode() {
        Trace.info("RtcEngineImpl", "switchToAudioMode");
        audioDeviceManager.setProximityEnabled(audioCallProximity);
        stopVideoCapture();
        stopVideoPreview();
        muteRemoteVideo(-1L);
        nem.setVideoEnabled(videoEnabled);
        reportModeSwitch();
        return true;
    }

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

        // The audience role has no local video to mute, so it gets -1 before any state changes.
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience, unsupported muteLocalVideoStream");
            return -1;
        }

        MonitorKeys.track(MonitorKeys.MUTE_LOCAL_VIDEO);
        // The mute flag is recorded even when not connected, and localVideoStreamMuted reports it.
        // Pause or resume is only sent to the video engine while connected.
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

        // Each branch acts only when the current receive state differs, so repeated calls with the
        // same value do nothing.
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
        // Muted here means the video engine is not receiving video for this account.
        return !videoEngine.isReceivingRemoteVideo(account);
    }

    // 切换主画面，仅直播模式下的主播可用
    @Override
    public void setAsMainArea(long account, final IRtcRoomServerHandler handler) {
        // The result codes are 300 when not in live mode, 301 when there is no anchor name, and
        // 400 when sending throws. The handler may be null, and in that case only the trace is
        // written.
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
        // The caller's own user id is turned into 0, so the recorder always sees 0 for the local
        // user. The completion callbacks map 0 back to config.userId.
        account = (account == config.userId ? 0 : account);
        UserSubscribeInfo info = null;
        if (account != 0) {
            info = remoteSessions.get(account);
            // A remote user can be recorded if their video is subscribed or if audio is
            // subscribed. When only audio passes this check, info may be null, and the remote
            // video record step further down is skipped.
            if ((info == null || !info.isVideoSubscribed()) && !this.audioSubscribed) {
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
                        // Remote video recording is enabled only when subscription info exists for
                        // the account.
                        if (info != null) {
                            enableRemoteVideoRecord(account, info.getStreamType());
                        }
                    } else {
                        this.videoEngine.setLocalRecording(true);
                    }
                    // Only local recording sets this global flag, and only while audio is enabled.
                    if (EngineGlobals.audioEnabled && (account == 0 || account == this.config.userId)) {
                        EngineGlobals.videoEnabled = true;
                    }
                    // Only remote recording turns on global stats, and only while debug is
                    // enabled.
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
        // The stop call gets the same 0-for-self mapping as the start call. The global flags and
        // local recording state are reset even when the recorder reports failure.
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
        // This check uses the raw account, so both 0 and the caller's own id stop local recording.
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
        // The format is remembered and also applied in prepareLocalRecord. This means it takes
        // effect when the recorder is created later as well.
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

    private boolean prepareLocalRecord() {
        // Once init has succeeded, later calls reuse the same recording folder and skip the
        // permission check.
        if (recordReady) {
            return true;
        }
        if (Permissions.canWriteStorage(EngineGlobals.appContext)) {
            // A null folder means external storage is not available, so recording cannot be
            // prepared.
            if (EngineGlobals.appContext.getExternalFilesDir("record") == null) {
                Trace.error("RtcEngineImpl", "init local record error: can not find dir!");
                return false;
            }
            File dir = EngineGlobals.appContext.getExternalFilesDir("record");
            String dirPath = dir == null ? null : dir.getAbsolutePath();
            if (StringUtils.isEmpty((CharSequence) dirPath)) {
                return false;
            }
            // The folder is named after the current time to the second, for example
            // "yyyyMMddHHmmss" gives 14 digits such as 20000101120000.
            String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
            String recPath = dirPath + "/" + name;
            File f = new File(recPath);
            if (f.exists()) {
                f.delete();
            }
            // mkdirs returns false when the folder already exists. So a second preparation in the
            // same second only succeeds if the delete above removed the old folder.
            if (f.mkdirs()) {
                recorder.setAudioFormat(recordFormat);
                // recordReady stays false when init fails, so the next recording call runs the
                // whole preparation again.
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
        // A track of 0 means the local user, so the callback reports the caller's own id instead.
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
        // Audio is subscribed first, and video is only tried after audio succeeds.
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
        // Decoding is switched on only in multi mode with role 1. In every other case false is
        // passed, which switches it off.
        return audioEngine.setRemoteAudioDecode(uid, multiMode && role == 1);
    }

    // 多人时帧率上限为 15，否则使用配置的帧率
    private void applyVideoResolution() {
        if (isVideoAllowed()) {
            VideoFormat resolution = videoEngine.getCaptureFormat();
            VideoFormat shareResolution = videoEngine.getShareFormat();
            int fps = frameRate;
            // With two or more remote users, the capture format only changes when its rate is
            // above 15. For example, 30 fps drops to 15 and 10 fps is left as is. With zero or one
            // user, the configured frameRate is always applied again.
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
        // -501 means the audio engine is not available.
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
        // The volume is clamped to the range 0 to 1. For example, 1.5 becomes 1 and -0.2 becomes
        // 0.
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
        // The audience role cannot mix audio and gets -700 before any other check.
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
        // Out-of-range volumes are clamped to the range 0 to 1 before rounding.
        if (volume < 0) {
            volume = 0;
        }
        if (volume > 1) {
            volume = 1;
        }
        // This rounds the volume to one decimal place. For example, 0.46 becomes round(4.6) = 5,
        // which gives 0.5, and 0.44 becomes 0.4.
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
        // A missing engine returns -1 here, not -501.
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
        // The audience check here returns -501, the same code used elsewhere for a missing audio
        // engine.
        if (isAudience()) {
            Trace.info("RtcEngineImpl", "audience unsupported playAudioEffect");
            return -501;
        }
        MonitorKeys.track(MonitorKeys.PLAY_AUDIO_EFFECT);
        // The volume is clamped here but not rounded to one decimal, unlike the mixing volumes.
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
        // This returns -700 for the audience role, like the mixing calls.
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
        // The source and sink flags only take effect while enable is true. Calling with enable
        // false clears both.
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
        // -1 means there is no video engine. -2 means the video engine rejected the context.
        if (videoEngine == null) {
            Trace.error("RtcEngineImpl", "updateSharedEGL10Context error, vie is null");
            return -1;
        }
        Trace.info("RtcEngineImpl", "updateSharedEGL10Context:" + eglContext + " default EglContext: "
                + (this.eglContext != null ? this.eglContext.getEglContext() : null));
        // The wrapped context is released only when the caller passes a different context. The
        // field is set to null afterwards, so the release is not repeated.
        if (this.eglContext != null && eglContext != this.eglContext.getEglContext()) {
            this.eglContext.release();
            this.eglContext = null;
        }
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
        // This follows the same rule as the EGL10 overload: the wrapper is released only when a
        // different context is passed in.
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
        // The state is read once, so the check and the trace work from the same value.
        int origin = engineState.get();
        int code = 1;
        // Settings can only change in state 1, before joining. Once in a call, the request is
        // refused.
        if(origin != 1) {
            Trace.error("RtcEngineImpl", -300000L, "setAutoPublish err , must before joinChannel");
            return -1;
        }

        // The tracking codes are 1 for both on, 2 for audio only, 3 for video only, and 4 for
        // neither.
        if (!enableVideo && enableAudio) {
            code = 2;
        }else if(enableVideo && !enableAudio){
            code = 3;
        }else if(!enableVideo){
            code = 4;
        }
        MonitorKeys.track(MonitorKeys.SET_AUTO_PUBLISH, code);

        // enableAudio is stored as the auto-subscribe setting, not as a publish setting.
        autoConfig.setAutoPublish(enableVideo);
        autoConfig.setAutoSubscribe(enableAudio);
        Trace.info("RtcEngineImpl", -300000L, "setAutoPublish , autoPub = " + enableVideo + ", autoSub = " + enableAudio);
        return 0;
    }

    @Override
    public synchronized boolean isAutoPublishVideo() {
        return autoPublish;
    }

    @Override
    public synchronized int publishVideo() {
        // Publishing and unpublishing need state 3, which is in a call, and the video status check
        // must also return 0.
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

}
