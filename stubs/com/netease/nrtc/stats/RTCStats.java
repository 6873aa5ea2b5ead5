package com.netease.nrtc.stats;

import unnamed.JsonObject2;

/** Stand-in: the call figures of a report. */
public class RTCStats {
    public JsonObject2 toJson() { return new JsonObject2(); }
}
