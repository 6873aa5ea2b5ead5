/*
 * Records an IP change as a cycle-reported event. The constructor stores the channel id and the
 * global uid as strings, plus the current time. toJson writes these fields with the new IP.
 */
package com.netease.nrtc.event.ipchange;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.CycleEventReporter;

import unnamed.JsonObject2;

public class IpChangeMessage extends BaseEvent {

    private String channelId;
    private String ip;
    private String userId;
    private long timestamp;

    public IpChangeMessage(long cid, String ip) {
        channelId = String.valueOf(cid);
        this.ip = ip;
        // The uid is taken when the event is created, not when it is sent.
        userId = String.valueOf(EngineGlobals.uid);
        timestamp = System.currentTimeMillis();
    }

    @Override
    public Class getGroupClass() {
        return CycleEventReporter.class;
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 json = new JsonObject2();
        json.put("uid", userId);
        json.put("cid", channelId);
        json.put("ip", ip);
        json.put("time", timestamp);
        return json;
    }
}
