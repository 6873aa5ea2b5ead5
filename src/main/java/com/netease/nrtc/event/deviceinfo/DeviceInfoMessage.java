/*
 * Builds a device description event that goes out through ImmediatelyEventReporter. Each toJson
 * call builds the JSON again from the global app key and context plus the Android build fields.
 */
package com.netease.nrtc.event.deviceinfo;

import android.os.Build;

import com.netease.nrtc.compat.CompatIdHelper;
import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.report.base.BaseEvent;
import com.netease.nrtc.report.base.ImmediatelyEventReporter;

import unnamed.JsonObject2;

public class DeviceInfoMessage extends BaseEvent {

    @Override
    public Class getGroupClass() {
        return ImmediatelyEventReporter.class;
    }

    @Override
    public JsonObject2 toJson() {
        JsonObject2 json = new JsonObject2();
        json.put("app_key", EngineGlobals.appKey);
        // The SDK version is a fixed literal, not read from the build.
        json.put("sdk_ver", "4.11.0");
        json.put("platform", "Android");
        // The compat id is looked up through the global app context on every serialization.
        json.put("compat_id", CompatIdHelper.get(EngineGlobals.appContext).getCompatId());
        json.put("os_ver", String.valueOf(Build.VERSION.SDK_INT));
        json.put("manufacturer", Build.MANUFACTURER);
        json.put("model", Build.MODEL);
        return json;
    }

    @Override
    public int getMaxRetry() {
        return 3;
    }
}
