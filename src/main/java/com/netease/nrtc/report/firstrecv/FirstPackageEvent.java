/*
 * Record of the first package received from another user in a channel; channel and remote user ids
 * arrive already as strings.
 */
package com.netease.nrtc.report.firstrecv;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.CycleEventReporter;

import unnamed.JsonObject2;

public class FirstPackageEvent extends BaseEvent {

    private String uid;
    private String cid;
    private String pullUid;
    private int type;
    private long time;

    public FirstPackageEvent(String cid, String uid, int type) {
        // Local user from EngineGlobals; the uid argument is the remote user and is written as
        // pull_uid.
        this.uid = String.valueOf(EngineGlobals.uid);
        this.cid = cid;
        this.pullUid = uid;
        this.type = type;
        // Wall-clock time at construction, not at send time.
        time = System.currentTimeMillis();
    }

    @Override
    public Class getGroupClass() {
        return CycleEventReporter.class;
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 json = new JsonObject2();

        json.put("uid", uid);
        json.put("cid", cid);
        json.put("pull_uid", pullUid);
        json.putLong("type", type);
        json.putLong("time", time);

        return json;
    }
}
