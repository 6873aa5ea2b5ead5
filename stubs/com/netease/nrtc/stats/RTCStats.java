// Stand-in for the call figures of a report.
package com.netease.nrtc.stats;

import unnamed.JsonObject2;

public class RTCStats {
    public JsonObject2 toJson() { return new JsonObject2(); }
}
