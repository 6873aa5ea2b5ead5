package com.netease.nrtc.engine.impl;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.Pair;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.base.Trace;
import com.netease.nrtc.compat.CompatibilityConfig;
import com.netease.nrtc.debug.DebugConfig;
import com.netease.nrtc.debug.DebugConfigLoader;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.engine.rawapi.IRtcEventHandler;
import com.netease.nrtc.engine.rawapi.RtcAgcConfig;
import com.netease.nrtc.engine.rawapi.RtcAgcMode;
import com.netease.nrtc.engine.rawapi.RtcConfig;
import com.netease.nrtc.engine.rawapi.RtcLiveCompositingLayout;
import com.netease.nrtc.internal.MediaStatistics;
import com.netease.nrtc.internal.NEMediaEngine;
import com.netease.nrtc.internal.NEMediaEngineSink;
import com.netease.nrtc.internal.RemoteSubscribeLocalInfo;
import com.netease.nrtc.monitor.MonitorKeys;
import com.netease.nrtc.monitor.MonitorManager;
import com.netease.nrtc.rec.recorder.RecorderCallback;
import com.netease.nrtc.rec.recorder.RecorderListener;
import com.netease.nrtc.report.ReportManager;
import com.netease.nrtc.event.function.FunctionMessage;
import com.netease.nrtc.event.function.FunctionType;
import com.netease.nrtc.utility.network.state.NetworkStateListener;
import com.netease.nrtc.utility.system.monitor.SystemMonitorListener;
import com.netease.nrtc.utility.task.TaskRunner;
import com.netease.nrtc.utility.video.VideoUtils;
import com.netease.nrtc.video.core.VideoCodecConfig;
import com.netease.nrtc.video.core.VideoEngine;
import com.netease.nrtc.video.core.VideoRenderer;
import com.netease.nrtc.voice.AudioEngine;
import com.netease.nrtc.voice.AudioEngineListener;
import com.netease.nrtc.voice.config.AudioEffectConfig;
import com.netease.nrtc.voice.device.AudioDeviceParameters;
import com.netease.nrtc.voice.device.module.AudioDeviceModule;
import com.netease.nrtc.voice.effect.AudioEffectLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.JsonObject2;

public class RtcEngineImpl extends IRtcEngine implements
        AudioFrameSink,
        NEMediaEngineSink,
        RecorderListener,
        RecorderCallback,
        SystemMonitorListener,
        NetworkStateListener,
        VideoRenderer,
        AudioEngineListener,
        AudioDeviceModule.Listener {

    // Runs the callback only when an event handler is present.
    abstract static class EventTask implements Runnable {

        /**
         * The handler is fixed at construction, so a queued task keeps the handler it was built
         * with.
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

    private VideoQualityLimiter callbackHolder = new VideoQualityLimiter();

    /**
     * This starts at 1. applyParameter treats 3 as the state in which changes are pushed straight
     * to the engines, and its own warning calls that state running.
     */
    private AtomicInteger engineState = new AtomicInteger(1);
    private final MonitorManager monitor;
    private AtomicBoolean connected = new AtomicBoolean(false);
    private AtomicBoolean audioActive = new AtomicBoolean(false);
    private AtomicBoolean destroyed = new AtomicBoolean(false);
    private AtomicInteger reconnectCount = new AtomicInteger(0);

    private int cameraId = -1;
    private boolean videoEnabled = false;
    private int publishWidth = 2;
    private int audioChannelCount = 2;
    private int networkType;
    private int sessionMode;

    private int bweMode = 1;
    /**
     * ConcurrentHashMap rejects null keys and values.
     */
    private Map<Long, UserSubscribeInfo> remoteSessions = new ConcurrentHashMap<>(6);
    private final List<RemoteSubscribeLocalInfo> remoteSubscribeInfos = new ArrayList<>(3);
    private MediaStatistics autoConfig = new MediaStatistics();
    private int dualStreamMode = 1;
    /**
     * Both default to 1 and are replaced from the local encode/decode JSON setting.
     */
    private int highResCount = 1, lowResCount = 1;
    private boolean traceDebugEnabled = false;

    private RtcConfig config;

    private TaskRunner logger;
    private DebugConfig debugHelper;

    private NEMediaEngine mediaEngine;
    private AudioEngine audioEngine;
    private VideoEngine videoEngine;

    private AudioEffectLoader audioEffectLoader;

    private WifiManager.WifiLock wifiLock;
    private PowerManager.WakeLock wakeLock;

    private boolean serverAudioRecord;
    private boolean serverVideoRecord;
    private boolean serverRecordSpeaker;
    private int serverRecordMode;
    private boolean audioCallProximity;
    private boolean videoRotateInRendering;
    private int videoQuality;
    private int videoPreviewQuality;
    private int role;
    private boolean multiMode;
    private boolean fpsReported;
    private int defaultRotation;
    private boolean fixedRotation;
    private int rotationFixedOffset;
    private boolean liveMode;
    private int frameRate;
    private RtcLiveCompositingLayout liveCompositingLayout;
    private boolean audioHighQuality;
    private boolean liveRecord;
    private int captureOrientation;
    private int fixedCropRatio;
    private int videoMaxBitrate;
    private int audioSpecialCodec;
    private int encryptType;
    private String encryptKey;
    private boolean netlibVideoLoopback;
    private boolean netlibAudioLoopback;
    private boolean profilesOnTestServer;

    /**
     * Applies one named setting. The key must not be null, and the value's type must match what
     * its case casts to. Some cases push the change into the engines right away when engineState
     * is 3; others only update fields.
     */
    private void applyParameter(String key, Object value) {
        // The live URL is logged only as "null" or "url", and the two encryption keys are not
        // logged at all, so their values stay out of the trace.
        if (key.equals("key_session_live_url")) {
            Trace.info("RtcEngineImpl", "set parameter: [" + key.toUpperCase() + ", "
                    + (StringUtils.isEmpty((CharSequence) (String) value) ? "null" : "url") + "]");
        } else if (!key.equals("key_video_encrypt_type") && !key.equals("key_video_encrypt_key")) {
            // encryption settings are not logged
            Trace.info("RtcEngineImpl", "set parameter: [" + key.toUpperCase() + ", " + value + "]");
        }

        // The logging above runs first, so a null value is still logged before being dropped.
        // Returning here also keeps the unboxing casts below from ever seeing null.
        if (value == null) {
            Trace.info("RtcEngineImpl", "ignore parameter: [" + key.toUpperCase() + "]");
            return;
        }
        switch (key) {
            case "key_video_encoder_mode":
                // The value must be a String here. Any other type throws ClassCastException, as
                // every cast in this switch does for its expected type.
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
                    // An unknown mode string leaves the codec flags unchanged, yet the codec is
                    // still reconfigured below when engineState is 3.
                    default:
                        break;
                }
                // Only in engineState 3 is the codec rebuilt; in other states only the static
                // codec flags change here. The encoder passes true and the decoder case passes
                // false.
                if (engineState.get() == 3) {
                    videoEngine.reconfigureCodec(true);
                }
                break;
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
                // While engineState is 3 and dual streams are on, value 1 is refused by an early
                // return. The quality is then neither stored, reported nor recorded.
                if (dualStreamMode != 0 && engineState.get() == 3) {
                    if (1 == (int) value) {
                        Trace.error("RtcEngineImpl", "QUALITY_LOW not allowed at multi stream");
                        return;
                    }
                }
                int oldQuality = videoQuality;
                videoQuality = (int) value;
                // Clamping and republishing run only on a real change. The report and monitor
                // record below run every time, and the report also needs config to be set.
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
                MonitorKeys.record(MonitorKeys.VIDEO_QUALITY, swapResolutionIndex(videoQuality));
                break;
            case "key_video_preview_quality":
                MonitorKeys.mark(MonitorKeys.VIDEO_PREVIEW_QUALITY);
                int newQuality = (int) value;
                // The monitor mark above is set even when the value is unchanged and the method
                // returns here.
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
                // Outside engineState 3 the role is only stored; in state 3 it goes through
                // setRole.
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
                videoMaxBitrate = androidBps;

                // In engineState 3 the new cap is applied at once; otherwise it is only stored.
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
                    // Disabling leaves the SDK-preferred flag as it was. Both enabling modes set
                    // that flag again, so the stale value never carries over.
                    case "audio_effect_mode_disable":
                        MonitorKeys.record(MonitorKeys.AEC_MODE, 0);
                        AudioEffectConfig.setAecEnabled(false);
                        break;
                    // Unrecognised mode strings change nothing and record nothing, in this case
                    // and in the two cases below.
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
            // This matches the default rotation case but also latches fixedRotation. Nothing in
            // this method sets it back to false.
            case "key_device_fixed_rotation":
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
                // The frame rate cannot change while engineState is 3; such a request only logs a
                // warning.
                if (engineState.get() != 3) {
                    int newFrameRate = (int) value;
                    if (frameRate != newFrameRate) {
                        frameRate = newFrameRate;
                        applyVideoProfiles();
                    }
                } else {
                    Trace.warn("RtcEngineImpl", "status is running , cannot change video rate");
                }
                // This is recorded even when the change was refused, using the current rate in
                // steps of five: 15 fps gives 4, 24 gives 5, 30 gives 7, and 0 gives 1.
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

                // Values 0 and 2 are recorded as 2, and 1 and 3 as 1. Any other value is still
                // passed to the video engine but records nothing.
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
                // Only the SDK-builtin mode string enables far-end AGC. Any other string disables
                // it, including the platform-priority one.
                boolean isOpen = "audio_effect_mode_sdk_builtin_priority".equals((String) value);
                AudioEffectConfig.setFarEndAgcEnabled(isOpen);
                break;
            case "key_audio_effect_far_end_agc_config":

                // This local name hides the config field for the rest of the switch block, so
                // config here is the far-end RtcAgcConfig, not the RtcConfig that the video
                // quality case checks.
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
                // This writes a static field shared across instances rather than per-engine state,
                // as the two sample-rate defaults below also do.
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
                    // Missing fields fall back to false, 1 and 1. A parse or load failure is
                    // printed and swallowed, and any field assigned before the failure keeps its
                    // new value.
                    JsonObject2 object2 = new JsonObject2(((String) value));
                    EngineGlobals.localEncodeDecodeVideo = object2.optBoolean("local_encode_encode_video", false);
                    highResCount = object2.optInt("high_res_count", 1);
                    lowResCount = object2.optInt("low_res_count", 1);
                    debugHelper = DebugConfigLoader.load();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "key_profile_trace_flag_debug":
                traceDebugEnabled = (boolean) value;

                // The native trace filter is always updated, but the media engine gets it only
                // once it exists.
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
                // Unknown keys are only warned about; no exception reaches the caller.
                Trace.warn("RtcEngineImpl", "set parameter [" + key.toUpperCase() + "] unsupported!");
                break;
        }
    }

}
