// Stand-in for the names of network types.
package com.netease.nrtc.internal;

public final class NetTypes {
    public static String describe(int type) { return type == 1 ? "wifi" : type == 2 ? "mobile" : "none"; }
}
