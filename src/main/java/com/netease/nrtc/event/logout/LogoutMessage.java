/*
 * Builds the cycle-reported logout event with hardware decoder feedback counts per user and
 * hardware encoder counts per type. The constructor copies both sparse arrays into new ones, so
 * the caller may clear or reuse its own arrays afterwards, and records the time. toJson writes the
 * global uid, the channel id and the time, plus each non-empty table as an array of objects.
 */
package com.netease.nrtc.event.logout;

import android.util.LongSparseArray;
import android.util.SparseArray;

import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.CycleEventReporter;

import unnamed.JsonArrayHelper;
import unnamed.JsonObject2;

public class LogoutMessage extends BaseEvent{

    private String channelId;
    private LongSparseArray<Integer>  hwDecFeedback;
    private SparseArray<Integer> hwEncFeedback;
    private long timestamp;

    public LogoutMessage(long channelId,LongSparseArray<Integer>  hwDecFeedback,SparseArray<Integer> hwEncFeedback) {
       this.channelId = String.valueOf(channelId);
        // A null input still gives an empty array, so these fields are never null after
        // construction.
        this.hwDecFeedback = new LongSparseArray<>();
        if(hwDecFeedback != null && hwDecFeedback.size() > 0) {
            for(int i = 0;i < hwDecFeedback.size();i++){
                this.hwDecFeedback.put(hwDecFeedback.keyAt(i),hwDecFeedback.valueAt(i));
            }
        }
        this.hwEncFeedback  = new SparseArray<>();
        if(hwEncFeedback != null && hwEncFeedback.size() > 0){
            for(int i = 0;i < hwEncFeedback.size();i ++){
                this.hwEncFeedback.put(hwEncFeedback.keyAt(i),hwEncFeedback.valueAt(i));
            }
        }
        this.timestamp = System.currentTimeMillis();
   }

    @Override
    public Class getGroupClass() {
        return CycleEventReporter.class;
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 json = new JsonObject2();
        // The uid is read at serialization, while channelId and timestamp were set in the
        // constructor.
        json.put("uid",EngineGlobals.uid);
        json.put("cid",channelId);
        json.put("time",timestamp);
        if(hwDecFeedback != null && hwDecFeedback.size() > 0){
            JsonArrayHelper jsonArrayHelper = new JsonArrayHelper();
            for(int i = 0;i < hwDecFeedback.size(); i ++){
                JsonObject2 item = new JsonObject2();
                // Each entry becomes an object; for example, key 1001 with value 3 gives uid 1001
                // and fb_count 3.
                item.put("uid",hwDecFeedback.keyAt(i));
                item.put("fb_count",hwDecFeedback.valueAt(i));
                jsonArrayHelper.add(item);
            }
            json.put("hw_dec_fb",jsonArrayHelper);
        }
        if(hwEncFeedback != null && hwEncFeedback.size() > 0){
            JsonArrayHelper jsonArrayHelper = new JsonArrayHelper();
            for(int i = 0;i < hwEncFeedback.size();i ++){
                JsonObject2 item = new JsonObject2();
                // Here the key is an encoder type code, not a user id.
                item.put("type",hwEncFeedback.keyAt(i));
                item.put("fb_count",hwEncFeedback.valueAt(i));
                jsonArrayHelper.add(item);
            }
            json.put("hw_enc_fb",jsonArrayHelper);
        }
        return json;
    }
}
