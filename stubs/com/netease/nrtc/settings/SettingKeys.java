// Stand-in for the keys of the engine's local settings.
package com.netease.nrtc.settings;

public final class SettingKeys {
    public static final String LIVE_AUDIO_PROFILE = "live_audio_profile", NET_PARAM_HIGH = "net_param_high", NET_PARAM_LOW = "net_param_low",
            NET_PARAM_MID = "net_param_mid", NET_PARAM_MODE = "net_param_mode", PROXY = "proxy", TURN = "turn";
}
