// Stand-in for the engine's parameters, by key: which keys can be read and written, and their values.
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.base.annotation.Privilege;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RtcParameters {
    static final Set<String> READABLE = new HashSet<>(Arrays.asList("key_video_encoder_mode","key_video_decoder_mode","key_video_supported_hw_encoder","key_video_supported_hw_decoder","key_audio_effect_acoustic_echo_canceler","key_audio_effect_noise_suppressor","key_audio_effect_automatic_gain_control","key_server_audio_record","key_server_video_record","key_server_record_speaker","key_server_record_mode","key_audio_call_proximity","key_video_quality","key_video_preview_quality","key_video_rotate_in_rending","key_session_multi_mode_user_role","key_session_multi_mode","key_video_fps_reported","key_device_default_rotation","key_device_fixed_rotation","key_device_rotation_fixed_offset","key_video_max_bitrate","key_session_live_mode","key_session_live_url","key_video_frame_rate","key_video_frame_filter","key_video_frame_filter_format","key_audio_frame_filter","key_audio_report_speaker","key_session_live_compositing_layout","key_audio_high_quality","key_server_live_record","key_video_capture_orientation","key_video_fixed_crop_ratio","key_video_local_preview_mirror","key_video_transport_mirror","key_audio_external_capture","key_sdk_enable_gpl","key_audio_special_codec","key_audio_capture_default_sample_rate","key_audio_playback_default_sample_rate","key_profiles_enable_on_test_server"));
    static final Set<String> WRITABLE = new HashSet<>(Arrays.asList("key_video_encoder_mode","media_codec_hardware","media_codec_software","media_codec_auto","key_video_decoder_mode","media_codec_hardware","media_codec_software","media_codec_auto","key_video_quality","key_video_preview_quality","key_video_rotate_in_rending","key_session_multi_mode_user_role","key_session_multi_mode","key_video_fps_reported","key_video_max_bitrate","key_audio_effect_acoustic_echo_canceler","audio_effect_mode_sdk_builtin_priority","audio_effect_mode_platform_builtin_priority","audio_effect_mode_disable","key_audio_effect_noise_suppressor","audio_effect_mode_sdk_builtin_priority","audio_effect_mode_platform_builtin_priority","audio_effect_mode_disable","key_audio_effect_automatic_gain_control","audio_effect_mode_sdk_builtin_priority","audio_effect_mode_platform_builtin_priority","audio_effect_mode_disable","key_device_default_rotation","key_device_fixed_rotation","key_device_rotation_fixed_offset","key_session_live_mode","key_session_live_url","key_video_frame_rate","key_compatibility_config_server","key_compatibility_config_local","key_video_frame_filter","key_video_frame_filter_new","key_video_frame_filter_format","key_audio_frame_filter","key_audio_report_speaker","key_session_live_compositing_layout","key_audio_high_quality","key_server_live_record","key_server_audio_record","key_server_video_record","key_server_record_mode","key_server_record_speaker","key_audio_call_proximity","key_video_capture_orientation","key_video_fixed_crop_ratio","key_video_local_preview_mirror","key_video_transport_mirror","key_audio_adjust_playback_signal_volume","key_audio_adjust_captured_signal_volume","key_audio_effect_agc_config","key_audio_effect_far_end_automatic_gain_control","key_audio_effect_far_end_agc_config","key_audio_external_capture","key_sdk_feature_statistics","key_sdk_enable_gpl","key_audio_special_codec","key_audio_capture_default_sample_rate","key_audio_playback_default_sample_rate","key_audio_process_dump_flag_debug","key_video_encrypt_type","key_video_encrypt_key","key_netlib_audio_loopback","key_netlib_video_loopback","key_local_encode_decode_video","key_profile_trace_flag_debug","key_profiles_enable_on_test_server"));
    /** Keys that are taken only before a join. */
    static final Set<String> BEFORE_JOIN = new HashSet<>(Arrays.asList("key_video_frame_rate"));
    private final Map<String, Object> values = new HashMap<>();
    public static Set<String> getReadableKeys(Privilege privilege) { return new HashSet<>(READABLE); }
    public static Set<String> getReadableKeys(Set<String> keys, Privilege privilege) {
        Set<String> s = new HashSet<>(keys);
        s.retainAll(READABLE);
        return s;
    }
    public static boolean checkPrivilege(String key, Privilege privilege) { return READABLE.contains(key) || WRITABLE.contains(key); }
    public static boolean writeSupported(String key) { return WRITABLE.contains(key); }
    public static boolean runtimeSupported(String key) { return !BEFORE_JOIN.contains(key); }
    public Set<String> keys() { return values.keySet(); }
    public Object getObject(String key) { return values.get(key); }
    public void setObject(String key, Object value) { values.put(key, value); }
    public void removeParameters(String key) { values.remove(key); }
}
