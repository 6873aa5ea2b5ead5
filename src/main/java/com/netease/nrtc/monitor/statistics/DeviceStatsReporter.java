/*
 * Adds device and environment fields to a stats JSON object. The Build strings and collected
 * device details are captured once, in the constructor. Time, network type and operator name are
 * read fresh on each populate, from EngineGlobals.appContext.
 */
package com.netease.nrtc.monitor.statistics;

import android.os.Build;

import com.netease.nrtc.base.CommonStats;
import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.device.DeviceInfo;
import com.netease.nrtc.device.DeviceInfoCollector;
import com.netease.nrtc.engine.impl.EngineGlobals;
import com.netease.nrtc.engine.rawapi.IRtcEngine;
import com.netease.nrtc.utility.network.NetworkUtil;

import unnamed.JsonObject2;

/**
 * 设备信息上报
 */
public class DeviceStatsReporter implements StatsProvider {

    private final String deviceDetail;
    private final String systemVersion;
    private final String deviceInfo;
    private final String appKey;

    public DeviceStatsReporter(String appkey) {
        appKey = appkey;
        systemVersion = Build.DISPLAY;
        // Joins maker and model with '#', so maker X and model Y give "X#Y".
        deviceInfo = StringUtils.join("#", Build.MANUFACTURER, Build.MODEL);
        DeviceInfo info = DeviceInfoCollector.collect();
        // A null collector result is stored as the text "null", so the field is never null.
        deviceDetail = info == null ? "null" : info.toString();
    }

    @Override
    public void populate(JsonObject2 builder) {
        // CommonStats writes first, so any key it shares with the puts below is overwritten by
        // them.
        CommonStats.fill(builder);
        builder.putString("system", systemVersion);
        builder.putString("device", deviceInfo);
        builder.put("ver", 2);
        builder.put("time", System.currentTimeMillis());
        // The network name is lower-cased before being sent.
        builder.putString("net", NetworkUtil.getNetworkTypeName(NetworkUtil.getNetworkType(EngineGlobals.appContext)).toLowerCase());
        builder.putString("platform", "Android-" + Build.VERSION.RELEASE);
        builder.putString("sdk_ver", IRtcEngine.versionName());
        builder.putString("appkey", appKey);
        builder.putString("device_detail_info", deviceDetail);
        String isp = NetworkUtil.getOperatorName(EngineGlobals.appContext);
        // isp is left out entirely, rather than sent empty, when no operator name is available.
        if (StringUtils.isNotEmpty(isp)) {
            builder.putString("isp", isp);
        }
    }
}
