// Stand-in for the keys of the engine's function monitor, which counts the functions the app uses.
package com.netease.nrtc.monitor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MonitorKeys {
    public static final String AEC_MODE = "aec_mode", AGC_MODE = "agc_mode", AUDIO_FRAME_RECEIVED = "audio_frame_received",
            AUDIO_HIGH_QUALITY = "audio_high_quality", CHANNEL_PROFILE = "channel_profile", COMPATIBILITY_CONFIG = "compatibility_config",
            LIVE_URL_CHANGED = "live_url_changed", LOCAL_PREVIEW_MIRROR = "local_preview_mirror", MUTE_ALL_REMOTE_AUDIO = "mute_all_remote_audio",
            MUTE_LOCAL_AUDIO = "mute_local_audio", MUTE_LOCAL_VIDEO = "mute_local_video", MUTE_REMOTE_AUDIO = "mute_remote_audio",
            MUTE_REMOTE_VIDEO = "mute_remote_video", NS_MODE = "ns_mode", PLAY_AUDIO_CALLBACK = "play_audio_callback",
            PLAY_AUDIO_EFFECT = "play_audio_effect", PUSH_EXTERNAL_AUDIO = "push_external_audio", REMOTE_AUDIO_CALLBACK = "remote_audio_callback",
            SEEK_AUDIO_MIXING = "seek_audio_mixing", SERVER_AUDIO_RECORD = "server_audio_record", SERVER_RECORD_MODE = "server_record_mode",
            SERVER_VIDEO_RECORD = "server_video_record", SESSION_TYPE_DEFAULT = "session_type_default", SESSION_TYPE_LIVE = "session_type_live",
            SESSION_TYPE_MULTI = "session_type_multi", SET_AS_MAIN_AREA = "set_as_main_area",
            SET_AUDIO_MIXING_PLAYBACK_VOLUME = "set_audio_mixing_playback_volume", SET_AUDIO_MIXING_SEND_VOLUME = "set_audio_mixing_send_volume",
            SET_AUTO_PUBLISH = "set_auto_publish", SET_MICROPHONE_MUTE = "set_microphone_mute",
            SET_PLAY_CAPTURED_AUDIO_VOLUME = "set_play_captured_audio_volume", SET_ROLE = "set_role", SET_SPEAKERPHONE = "set_speakerphone",
            SIMULCAST_MODEL = "simulcast_model", START_AUDIO_MIXING = "start_audio_mixing", START_AUDIO_RECORDING = "start_audio_recording",
            START_AV_RECORDING = "start_av_recording", START_PLAY_CAPTURED_AUDIO = "start_play_captured_audio",
            START_VIDEO_PREVIEW = "start_video_preview", STATISTICS_CALL_CONTROL = "statistics_call_control",
            STATISTICS_KEEP_CALLING = "statistics_keep_calling", SUBSCRIBE_ACTIVE_AUDIO = "subscribe_active_audio",
            SWITCH_CALL_MODE = "switch_call_mode", TAKE_SNAPSHOT = "take_snapshot", TRANSPORT_MIRROR = "transport_mirror",
            VIDEO_BANDWIDTH = "video_bandwidth", VIDEO_CAPTURE_ORIENTATION = "video_capture_orientation",
            VIDEO_DECODER_MODE = "video_decoder_mode", VIDEO_ENCODER_MODE = "video_encoder_mode", VIDEO_FIXED_CROP_RATIO = "video_fixed_crop_ratio",
            VIDEO_FRAME_FILTER = "video_frame_filter", VIDEO_FRAME_RATE = "video_frame_rate", VIDEO_MAX_BITRATE = "video_max_bitrate",
            VIDEO_PREVIEW_QUALITY = "video_preview_quality", VIDEO_QUALITY = "video_quality", VIDEO_QUALITY_STRATEGY = "video_quality_strategy",
            VIDEO_ROTATE_IN_RENDERING = "video_rotate_in_rendering";
    /** What the app used in this call, by key: the last value, or the count of uses. */
    public static final Map<String, Object> RECORDED = new ConcurrentHashMap<>();
    private static volatile String functionServer;
    public static void setFunctionServer(String url) { functionServer = url; }
    public static void record(String key, Object... v) { RECORDED.put(key, v.length == 0 ? Boolean.TRUE : v[0]); }
    public static void mark(String key) { RECORDED.put(key, Boolean.TRUE); }
    public static void track(String key, Object... v) { RECORDED.merge(key, 1, (a, b) -> (a instanceof Integer ? (Integer) a : 0) + 1); }
    public static void report(String key) { track(key); }
    public static void clear() { RECORDED.clear(); }
}
