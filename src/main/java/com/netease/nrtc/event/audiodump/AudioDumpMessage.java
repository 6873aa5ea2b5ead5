/*
 * Builds a cycle-reported event for one audio dump file: getFilePaths returns a one-element list
 * holding the dump path, fillJson adds the global uid and the channel id given to the constructor,
 * and getGroupClass sends it to CycleEventReporter.
 */
package com.netease.nrtc.event.audiodump;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.CycleEventReporter;
import com.netease.nrtc.report.base.FileEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonObject2;

public class AudioDumpMessage extends FileEvent {
    private long channelId;
    private String dumpFile;

    public AudioDumpMessage(long channelId,String dumpFile) {
        this.channelId = channelId;
        this.dumpFile = dumpFile;
    }

    @Override
    public List<String> getFilePaths() {
        List<String> result = new ArrayList<>();
        result.add(dumpFile);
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
    }

    @Override
    public boolean shouldDeleteFiles() {
        // Always true, so this event asks for its dump file to be deleted rather than kept.
        return true;
    }
}
