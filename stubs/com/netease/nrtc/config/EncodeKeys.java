// Stand-in for the keys of the engine's encoder config.
package com.netease.nrtc.config;

public final class EncodeKeys {
    public static final String ENCODE_OVERUSE_THRESHOLD = "encode_overuse_threshold";
}
