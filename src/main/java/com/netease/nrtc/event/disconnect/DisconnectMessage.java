/*
 * Records a disconnect as an immediately reported event. The constructor stores the user id and
 * the global channel id as strings, plus the current wall-clock time, so later changes to the
 * globals do not alter it. toJson writes these fields with the reason.
 */
package com.netease.nrtc.event.disconnect;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.ImmediatelyEventReporter;

import unnamed.JsonObject2;

public class DisconnectMessage extends BaseEvent {
    private String userId;
    private String channelId;
    private String reason;
    private long timestamp;

    /**
     * The uid is turned into a string, so uid 42 is sent as "42", not as a number.
     */
    public DisconnectMessage(long uid,String reason) {
        this.userId = String.valueOf(uid);
        this.channelId = String.valueOf(EngineGlobals.channelId);
        this.reason = reason;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 json = new JsonObject2();
        json.put("uid", userId);
        json.put("cid", channelId);
        json.put("reason", reason);
        json.put("time", timestamp);
        return json;
    }

    @Override
    public Class getGroupClass() {
        return ImmediatelyEventReporter.class;
    }

    @Override
    public int getMaxRetry() {
        return 3;
    }
}
