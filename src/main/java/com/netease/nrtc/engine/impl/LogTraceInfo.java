/*
 * Holds log-trace settings read from one JSON object: channel id, user id, device id and an
 * optional NosToken. parse builds an instance field by field, and callers then use isValid to
 * decide whether the result is usable.
 */
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.utility.storage.upload.NosToken;

import java.net.URLDecoder;

import unnamed.JsonObject2;

/**
 * LogTrace 配置
 */
public class LogTraceInfo {

    private long cid;
    private long uid;
    private String deviceId;
    private NosToken tokenInfo;

    /**
     * Missing scalar keys fall back to the opt* defaults instead of failing. Any exception while
     * building, for example from URLDecoder.decode on a malformed percent escape, is printed, and
     * parse returns null. Callers therefore need a null check before calling isValid.
     */
    public static LogTraceInfo parse(JsonObject2 value) {
        try {
            LogTraceInfo logTraceInfo = new LogTraceInfo();
            logTraceInfo.cid = value.optLong("cid");
            logTraceInfo.uid = value.optLong("uid");
            logTraceInfo.deviceId = value.optString("deviceid");
            JsonObject2 token = value.optObject("tokenInfo");
            // Without a tokenInfo object the token stays null, which alone makes isValid false.
            if (token != null) {
                NosToken tokenInfo = new NosToken();
                tokenInfo.setBucket(token.optString("bucket"));
                tokenInfo.setToken(token.optString("token"));
                // The one-argument URLDecoder.decode uses the platform default charset and turns
                // '+' into a space.
                tokenInfo.setObjectName(URLDecoder.decode(token.optString("objectName")));
                tokenInfo.setExpireAt(token.optInt("expireAt"));
                logTraceInfo.tokenInfo = tokenInfo;
            }
            return logTraceInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isValid() {
        // Only cid and the token are checked; uid and deviceId may be zero or empty and still
        // count as valid.
        return cid != 0 && tokenInfo != null;
    }

    public NosToken getTokenInfo() {
        return tokenInfo;
    }

    public long getCid() {
        return cid;
    }

    public long getUid() {
        return uid;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
