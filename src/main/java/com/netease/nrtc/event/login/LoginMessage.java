/*
 * Collects a login attempt's settings and outcome through setters, then serializes them for the
 * cycle reporter. Fields left unset keep Java defaults (null, false, 0). startTime is the moment
 * the object was made, not when the login finished. toJson reads the network type at serialization
 * and adds the chip encoder and decoder arrays only when those lists are non-empty.
 */
package com.netease.nrtc.event.login;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.CycleEventReporter;
import com.netease.nrtc.utility.ListUtils;
import com.netease.nrtc.utility.network.NetworkUtils;

import java.util.List;

import unnamed.JsonArrayHelper;
import unnamed.JsonObject2;

public class LoginMessage extends BaseEvent {
    private String userId;
    private String channelId;
    private boolean meetingMode;
    private boolean aRecord;
    private boolean vRecord;
    private int recordType;
    private boolean hostSpeaker;
    private String serverIp;
    private int qosAlgorithm;
    private int result;
    private List<String> chipEncoders;
    private List<String> chipDecoders;
    private long startTime = System.currentTimeMillis();

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setMeetingMode(boolean meetingMode) {
        this.meetingMode = meetingMode;
    }

    public void setARecord(boolean aRecord) {
        this.aRecord = aRecord;
    }

    public void setVRecord(boolean vRecord) {
        this.vRecord = vRecord;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public void setHostSpeaker(boolean hostSpeaker) {
        this.hostSpeaker = hostSpeaker;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public void setQosAlgorithm(int qosAlgorithm) {
        this.qosAlgorithm = qosAlgorithm;
    }

    /**
     * Maps the server code to the reported result: 200 gives 0, 101 gives -1, and any other code,
     * for example 404, gives -2.
     */
    public void setResult(int result) {
        if (result == 200) {
            this.result = 0;
        } else if (result == 101) {
            this.result = -1;
        } else {
            this.result = -2;
        }
    }

    /**
     * The list is stored by reference, so changes the caller makes before toJson show up in the
     * report.
     */
    public void setChipEncoders(List<String> chipEncoders) {
        this.chipEncoders = chipEncoders;
    }

    public void setChipDecoders(List<String> chipDecoders) {
        this.chipDecoders = chipDecoders;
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
        // Meeting mode is sent as 1 or 0, while the record and speaker flags stay booleans.
        json.put("meeting_mode", meetingMode ? 1 : 0);
        json.put("a_record", aRecord);
        json.put("v_record", vRecord);
        json.put("record_type", recordType);
        json.put("host_speaker", hostSpeaker);
        json.put("server_ip", serverIp);
        // Any non-zero algorithm value, not only 1, is reported as BBR; only 0 is reported as GCC.
        json.put("qos_algorithm", qosAlgorithm == 0 ? "GCC" : "BBR");
        json.put("result", result);
        json.put("time", startTime);
        // The network type is queried when the JSON is built, so it reflects the state at send
        // time.
        json.put("network",  NetworkUtils.getNetworkType(EngineGlobals.appContext));
        // A null or empty list leaves chip_encoders out entirely instead of writing an empty
        // array.
        if (!ListUtils.isEmpty(chipEncoders)) {
            JsonArrayHelper encoders = new JsonArrayHelper();
            for (String encoder : chipEncoders) {
                encoders.add(encoder);
            }
            json.put("chip_encoders", encoders);
        }
        if (!ListUtils.isEmpty(chipDecoders)) {
            JsonArrayHelper decoders = new JsonArrayHelper();
            for (String decoder : chipDecoders) {
                decoders.add(decoder);
            }
            json.put("chip_decoders", decoders);
        }
        return json;
    }
}
