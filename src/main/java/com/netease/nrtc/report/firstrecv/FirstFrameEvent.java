/*
 * Record of the first frame received from another user in a channel, stamped with the local user
 * id and the creation time.
 */
package com.netease.nrtc.report.firstrecv;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.CycleEventReporter;

import unnamed.JsonObject2;

public class FirstFrameEvent extends BaseEvent {


    private String uid;
    private String cid;
    private String pullUid;
    private int type;
    private long time;

    public FirstFrameEvent(long cid, long uid, int type) {
        // This uid is the local user from EngineGlobals; the uid parameter is the remote user and
        // is written as pull_uid.
        this.uid = String.valueOf(EngineGlobals.uid);
        this.cid = String.valueOf(cid);
        this.pullUid = String.valueOf(uid);
        this.type = type;
        // Wall-clock milliseconds at construction, not at send time.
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
        // type is an int but is written with putLong.
        json.putLong("type", type);
        json.putLong("time", time);

        return json;
    }
}
