// Stand-in for the keys of the engine's gray-release config.
package com.netease.nrtc.config;

public final class ConfigKeys {
    public static final String ARQ_MODE = "arq_mode";
    public static final String AUDIO_JITTER_TYPE = "audio_jitter_type";
    public static final String BWE_MODE = "bwe_mode";
    public static final String ENABLE_CRASH_CATCH = "enable_crash_catch";
    public static final String QOS_MIN_KEEP_AUDIO_MODE = "qos_min_keep_audio_mode";
    public static final String QOS_MUSIC_QOS_ROLLBACK = "qos_music_qos_rollback";
    public static final String QOS_TURN_OFF_VIDEO = "qos_turn_off_video";
    public static final String QOS_VIDEO_INIT_BITRATE_MODE = "qos_video_init_bitrate_mode";
    public static final String VOICE_CAPTURE_MODE = "voice_capture_mode";
    public static final String VOICE_PLAYOUT_MODE = "voice_playout_mode";
}
