package com.netease.nrtc.internal;

/** Stand-in: the names of network types. */
public final class NetTypes {
    public static String describe(int type) { return type == 1 ? "wifi" : type == 2 ? "mobile" : "none"; }
}
