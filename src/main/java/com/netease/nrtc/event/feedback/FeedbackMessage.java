/*
 * Wraps user feedback as a cycle-reported file event. The feedback id is reported as the single
 * file path. fillJson adds the global uid, the channel id, the clamped rating and the free-text
 * description.
 */
package com.netease.nrtc.event.feedback;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.CycleEventReporter;
import com.netease.nrtc.report.base.FileEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonObject2;

public class FeedbackMessage extends FileEvent {
    private String feedbackId;
    private long channelId;
    private int rate;
    private String description;

    public FeedbackMessage(String feedbackId, long channelId, int rate, String description) {
        this.feedbackId = feedbackId;
        this.channelId = channelId;
        // Out-of-range ratings are fixed here, so fillJson only sees values from 1 to 5.
        this.rate = clampRate(rate);
        this.description = description;
    }

    @Override
    public List<String> getFilePaths() {
        List<String> result = new ArrayList<>();
        result.add(feedbackId);
        return result;
    }

    @Override
    public Class getGroupClass() {
        return CycleEventReporter.class;
    }

    @Override
    public void fillJson(JsonObject2 json) {
        json.putOpt("uid", EngineGlobals.uid);
        json.putOpt("cid", channelId);
        json.putOpt("rate", rate);
        json.putOpt("description", description);
    }

    /**
     * Clamps the rating into 1..5: 0 becomes 1, 7 becomes 5, and 3 stays 3.
     */
    private int clampRate(int rate) {
        rate = rate < 1 ? 1 : rate;
        rate = rate > 5 ? 5 : rate;
        return rate;
    }
}
