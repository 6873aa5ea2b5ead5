package com.netease.nrtc.engine.impl;
import android.os.Build;
import android.text.TextUtils;
import android.util.LongSparseArray;
import com.netease.nrtc.base.Checks;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.base.annotation.Privilege;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;
import com.netease.nrtc.engine.rawapi.RtcParameters;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.PeopleJoinInfo;
import com.netease.nrtc.internal.QosStrategy;
import com.netease.nrtc.internal.RemoteSubscribeLocalInfo;
import com.netease.nrtc.monitor.MonitorManager;
import com.netease.nrtc.rec.Recorder;
import com.netease.nrtc.rec.callback.RecordListener;
import com.netease.nrtc.rec.callback.RecordSink;
import com.netease.nrtc.sdk.common.EglContextWrapper;
import com.netease.nrtc.utility.SystemUtils;
import com.netease.nrtc.utility.media.callback.MediaListener;
import com.netease.nrtc.utility.stats.listener.StatsListener;
import com.netease.nrtc.utility.video.VideoUtils;
import com.netease.nrtc.video.core.VideoCodecConfig;
import com.netease.nrtc.video.core.VideoEngine;
import com.netease.nrtc.video.core.VideoProfile;
import com.netease.nrtc.video.core.VideoRenderer;
import com.netease.nrtc.voice.AudioEngine;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.device.AudioDeviceParameters;
import com.netease.nrtc.voice.device.manager.AudioDeviceManager;
import com.netease.nrtc.voice.effect.AudioEffectLoader;
import com.netease.nrtc.voice.settings.AudioEffectConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Engine front end that also acts as the sink and listener for its own media, audio, video, record
 * and stats engines. Calls from those engines and from the public API both land here, which is why
 * some state is atomic, volatile or held in concurrent maps.
 */
public class RtcEngineImpl extends IRtcEngine implements AudioFrameSink, NEMediaEngineSink, RecordListener,
        RecordSink, MediaListener, StatsListener,
        VideoRenderer, AudioEngineListener, AudioDeviceManager.Listener {
    private static final String TAG = "RtcEngineImpl";
    private static final String TRACE_LOG_FILE = "nrtc_sdk.log";
    private boolean multiMode;
    private boolean fpsReported;
    private int defaultRotation;
    private boolean fixedRotation;
    private int rotationFixedOffset;
    private boolean liveMode;
    private String liveUrl;
    private int frameRate;
    private RtcLiveCompositingLayout liveCompositingLayout;
    private boolean audioHighQuality;
    private boolean inCall;
    private boolean audioMuted;
    private boolean liveRecord;
    private int captureOrientation;
    private int fixedCropRatio;
    private int videoMaxBitrate;
    private int audioSpecialCodec;
    private int recordFormat;
    private int encryptType;
    private String encryptKey;
    private boolean profilesOnTestServer;
    private AudioEffectLoader audioEffectLoader;
    private volatile boolean callActive;
    private volatile boolean audioSubscribed;
    private EglContextWrapper eglContext;
    private boolean serverAudioRecord;
    private boolean serverVideoRecord;
    private boolean serverRecordSpeaker;
    private int serverRecordMode;
    private boolean audioCallProximity;
    private boolean videoRotateInRendering;
    private int videoQuality;
    private int videoPreviewQuality;
    private int role;
    private NEMediaEngine mediaEngine;
    private Recorder recorder;
    private AudioEngine audioEngine;
    private VideoEngine videoEngine;
    private int mediaMode;
    private int networkType;
    private int sessionMode;
    private VideoQualityLimiter videoQualityLimiter = new VideoQualityLimiter();
    private AtomicInteger engineState = new AtomicInteger(1);
    private AtomicBoolean connected = new AtomicBoolean(false);
    private int videoRotation = -1;
    private AtomicInteger activeUid = new AtomicInteger(-1);
    private int videoStrategy = 2;
    private boolean encryptionEnabled = false;
    private LongSparseArray<PeopleJoinInfo> joinInfos = new LongSparseArray<>();
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    private final List<RemoteSubscribeLocalInfo> remoteSubscribeInfos = new ArrayList<>(3);
    private QosStrategy qosStrategy = new QosStrategy();
    private boolean autoPublish = true;
    private boolean autoSubscribe = true;
    private int dualStreamMode = 1;
    private boolean verboseTrace = false;
    private String logDir;
    private Map<Long, RemoteUserStats> remoteUsers;
    private Map<Long, RemoteUserStats> lowEnergyUsers;
    private AudioDeviceManager audioDeviceManager;

    /**
     * Runnable that hands an event to a handler captured at construction. A null handler makes run
     * a no-op, so callers can queue tasks without checking first.
     */
    static abstract class EventTask implements Runnable {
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
     * Sets the trace filter before picking a file, so the level applies even when no log directory
     * is configured. The trace file is only set when logDir is non-empty.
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
            // Debug output in the file needs both a test build or environment and a privileged
            // app. Either alone is not enough.
            boolean debugMode = inTesting && SystemUtils.isPrivileged(EngineGlobals.appContext);
            Trace.nativeSetTraceFile(traceLogFile.getAbsolutePath(), false, debugMode);
        }
    }

    /**
     * Same gate as the file's debug mode. verboseTrace only has an effect when the gate passes;
     * otherwise the filter is always 5.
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
     * Creation order matters: the media engine is created and initialised first, then the monitor
     * starts, then audio, then video. Net and audio failures throw and abort construction. A video
     * create failure is only logged, so the engine can continue without video.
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
     * Returns null when no base directory is given, and the audio engine then receives a null dump
     * path.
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
     * The EGL14 context type is used only when the wrapper supports it and the API level is at
     * least 17. Otherwise the context is cast to the EGL10 type, so the cast must match what the
     * wrapper created.
     */
    private void initEglContext() {
        eglContext = EglContextWrapper.createEglContext();
        if (eglContext.isEGL14Supported() && Build.VERSION.SDK_INT >= 17) {
            updateSharedEGLContext((android.opengl.EGLContext) eglContext.getEglContext());
        } else {
            updateSharedEGLContext((javax.microedition.khronos.egl.EGLContext) eglContext.getEglContext());
        }
    }

    /**
     * Needs audioEngine to exist already, so this must run after initEngines.
     */
    private void initAudioEffect() {
        audioEffectLoader = AudioEffectLoader.create(this);
        audioEngine.setAudioEffectLoader(audioEffectLoader);
    }

    /**
     * Any orientation other than 1, 2 or 3 maps to 0 degrees. The fixed offset is added and the
     * sum wrapped. For example, orientation 1 with an offset that normalises to 180 gives (270 +
     * 180) % 360 = 90.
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
        // The video engine is told only when the rotation actually changes, but
        // VideoUtils.updateOrientation runs on every call.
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
     * remoteUsers and lowEnergyUsers must already be assigned, or clear throws.
     * remoteSubscribeInfos is cleared under its own lock, the same lock its other users take.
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
     * Only refreshes the QoS strategy when informMediaServer is set. Otherwise the last values
     * held by qosStrategy are reused.
     */
    private void updateQosStrategy(boolean informMediaServer) {
        QosStrategy related = qosStrategy;
        if (informMediaServer) {
            related.refresh();
        }

        // Outside multi mode, publishing and subscribing are always automatic and dual-stream mode
        // is 0, whatever the strategy says.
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
        if (dualStreamMode != 0 && videoStrategy == 3) {
            dualStreamMode = 0;
            Trace.logWithCode(TAG, -300000L,
                    " video qos strategy is screen sharing , only support PUBLISH_MODEL_SINGLE_STREAM");
        }
    }

    /**
     * Restores per-session defaults. It does not re-apply the trace filter, so clearing
     * verboseTrace here changes nothing until computeTraceFilter runs again.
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
        liveUrl = null;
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
     * Role 1 counts as audience only in multi mode. In single mode, role is ignored.
     */
    private boolean isAudience() {
        return multiMode && role == 1;
    }

    /**
     * Privileged apps may read PROTECTED keys as well. A null keys argument asks for every
     * readable key. Keys whose value is null are removed from the result rather than stored. A
     * failed setObject is printed and skipped, so one bad value does not stop the others.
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

    @Override
    public synchronized void setParameters(RtcParameters parameters) {
        // Every key is checked before any value is applied. One key that fails the privilege,
        // write or runtime check throws and leaves all settings unchanged. An empty set returns
        // without effect.
        Checks.checkArgument(parameters != null, "parameters is null");

        Set<String> keys = parameters.keys();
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
            // Values are copied into arrays first, so applying them cannot be affected by later
            // changes to the passed parameters.
            ks[n] = key;
            vs[n++] = parameters.getObject(key);
        }
        for (int i = 0; i < ks.length; ++i) {
            applyParameter(ks[i], vs[i]);
        }
    }

    /**
     * Precedence: no hardware support means software, then hardware if enabled, then auto, else
     * software. The decoder and audio-effect getters below follow the same first-match order.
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
     * A disabled effect reports "disable" whatever the SDK-or-platform preference says.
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

    private String getNsMode() {
        boolean enableNS = AudioEffectConfig.isNsEnabled();
        if (!enableNS) {
            return "audio_effect_mode_disable";
        }
        boolean sdkFirst = AudioEffectConfig.isSdkNsPreferred();
        return sdkFirst ? "audio_effect_mode_sdk_builtin_priority" :
                "audio_effect_mode_platform_builtin_priority";
    }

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
     * Returns null for unknown keys after a warning. getParameters then drops those keys.
     */
    private Object getParameterValue(String key) {
        Object value = null;
        VideoProfile videoProfile;
        switch (key) {
            case "key_video_encoder_mode":
                // In state 3, this reports the codec actually in use, so "media_codec_auto" is
                // never returned then.
                if (engineState.get() == 3) {
                    value = videoEngine.isHardwareEncoding() ?
                            "media_codec_hardware" :
                            "media_codec_software";
                } else {
                    value = getVideoEncoderMode();
                }
                break;
            case "key_video_decoder_mode":
                // The live decoder is only asked in single mode, where findOtherUserId picks the
                // peer. Multi mode always reports the configured mode.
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
                // Once video has started, quality comes from the running profile's size, not from
                // the last value set.
                videoProfile = videoEngine.getVideoProfile(0);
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
                // Reports the default rotation only when rotation is fixed; otherwise reports 0.
                value = fixedRotation ? defaultRotation : 0;
                break;
            case "key_device_rotation_fixed_offset":
                value = rotationFixedOffset;
                break;
            case "key_video_max_bitrate":
                value = videoMaxBitrate;
                break;
            case "key_session_live_mode":
                value = isLiveModeEnabled();
                break;
            case "key_session_live_url":
                value = liveUrl;
                break;
            case "key_video_frame_rate":
                // Frame rate follows the running profile after start and the stored setting before
                // it.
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

}
