package com.netease.nrtc.config;

/** Stand-in: the keys of the engine's encoder config. */
public final class EncodeKeys {
    public static final String ENCODE_OVERUSE_THRESHOLD = "encode_overuse_threshold";
}
