/*
 * Records one toggle or setting change as a cycle-reported event. The constructor turns the
 * integer code into its name through FunctionType. toJson writes the name, the operation value, an
 * optional value and the timestamp. For set_video_sub, the uid and type are packed into a nested
 * JSON object that is sent as a string.
 */
package com.netease.nrtc.event.function;

import android.text.TextUtils;

import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.CycleEventReporter;

import unnamed.JsonObject2;

public class FunctionMessage extends BaseEvent {
    private String operationName;
    private String operValue;
    private String value;
    private String subUid; // only used by SET_VIDEO_SUB
    private long timestamp;

    public FunctionMessage(int operationName, boolean on) {
        // A boolean switch is encoded as operation value "1" or "0", with no value.
        this(operationName, on ? "1" : "0", null);
    }

    public FunctionMessage(int operationName, String operValue, String value) {
        this(operationName, operValue, value, null);
    }

    public FunctionMessage(int operationName, String operValue, String value, String subUid) {
        this.operationName = FunctionType.getFunctionName(operationName);
        this.operValue = operValue;
        this.value = value;
        this.subUid = subUid;
        this.timestamp = System.currentTimeMillis();
    }

    @Override
    public Class getGroupClass() {
        return CycleEventReporter.class;
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 json = new JsonObject2();
        json.put("name", operationName);
        json.put("oper", operValue);
        if (operationName.equals("set_video_sub")) {
            JsonObject2 subJson = new JsonObject2();
            if (!TextUtils.isEmpty(subUid)) {
                subJson.put("uid", subUid);
            }
            // The type is added only when the subscription is turned on; for example, operValue
            // "0" with value "2" gives just the uid.
            if (!TextUtils.isEmpty(operValue) && operValue.equals("1")
                    && !TextUtils.isEmpty(value)) {
                subJson.put("type", value);
            }
            // The nested object's string form is used, so set_video_sub always carries a value
            // key, even when the object is empty.
            json.put("value", subJson.toString());
        } else if (!TextUtils.isEmpty(value)) {
            json.put("value", value);
        }
        json.put("time", timestamp);
        return json;
    }
}
