/*
 * Channel quality snapshot holding the local user's send stats and any number of receive stats; it
 * is serialized only when its group builds a report.
 */
package com.netease.nrtc.report.quality;

import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.CycleEventReporter;
import com.netease.nrtc.stats.RTCStats;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayHelper;
import unnamed.JsonObject2;

public class QualityStatsEvent extends BaseEvent {

    /**
     * Filled after construction through addRxStats; entries added before the group serializes the
     * event are included.
     */
    private List<RTCStats> rxStats = new ArrayList<>();

    private long channelId;
    private long userId;
    private RTCStats txStats;

    public QualityStatsEvent(long channelId, long userId, RTCStats txStats) {
        this.channelId = channelId;
        this.userId = userId;
        this.txStats = txStats;
    }

    public void addRxStats(RTCStats stats) {
        rxStats.add(stats);
    }

    @Override
    public Class getGroupClass() {
        return CycleEventReporter.class;
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 json = new JsonObject2();
        // A null tx leaves that field out, while rx is always written, possibly as an empty array.
        if (txStats != null) {
            json.put("tx", txStats.toJson());
        }
        JsonArrayHelper rxArray = new JsonArrayHelper();
        for (RTCStats stats : rxStats) {
            // Null receive entries are skipped.
            if (stats != null) {
                rxArray.put(stats.toJson());
            }
        }
        json.put("rx", rxArray);
        json.putLong("uid", userId);
        json.putLong("cid", channelId);
        return json;
    }

}
