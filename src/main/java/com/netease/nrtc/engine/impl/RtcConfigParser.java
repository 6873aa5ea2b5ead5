/*
 * Turns the server's SDK config JSON into an RtcConfig plus a result code, description and record
 * flag. The constructor parses at once, so the getters hold meaningful values only after it
 * returns without throwing. On code 200 it reads channel, token and source, then the required ips
 * block, then the optional config block. On any other code only desc is kept, and the config keeps
 * its defaults.
 */
package com.netease.nrtc.engine.impl;

import com.netease.nrtc.base.StringUtils;
import com.netease.nrtc.engine.rawapi.RtcConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsonArrayHelper;
import unnamed.JsonFormatException;
import unnamed.JsonObject2;

/**
 * config 配置解析
 */
public class RtcConfigParser {
    private RtcConfig mConfig;
    private int mCode;
    /**
     * Starts empty rather than null, and stays empty when an error reply has no desc.
     */
    private String mDesc = "";
    /**
     * Kept on the parser instead of in RtcConfig; only the config.net.record key sets it.
     */
    private boolean mRecordEnable = false;

    public RtcConfigParser(String sdkConfig) throws JsonFormatException {
        mConfig = new RtcConfig();
        // Empty input throws the unchecked IllegalArgumentException, separate from the
        // JsonFormatException raised for malformed JSON.
        if (StringUtils.isEmpty((CharSequence) sdkConfig)) {
            throw new IllegalArgumentException("config json is empty!");
        }
        parseJson(sdkConfig);
    }

    public boolean isRecordEnabled() {
        return mRecordEnable;
    }

    public RtcConfig getConfig() {
        return mConfig;
    }

    public int getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }

    private void parseJson(String json) throws JsonFormatException {
        JsonObject2 rootJson = new JsonObject2(json);
        // Required keys are read with get* calls, whose JsonFormatException propagates out of the
        // constructor. Optional keys use opt* or an isNull guard.
        mCode = rootJson.getInt("code");
        if (mCode != 200) {
            if (!rootJson.isNull("desc")) {
                mDesc = rootJson.getString("desc");
            }
        } else {
            // source falls back to 0 when absent.
            mConfig.appKeyChannel = rootJson.optInt("source", 0);
            mConfig.channel = rootJson.getLong("cid");
            // getBytes() with no argument encodes the token in the platform default charset.
            mConfig.encryptToken = rootJson.getString("token").getBytes();

            // ips is required here, and parseAddresses also reads turnaddrs with getArray. A reply
            // with code 200 but no turn list therefore fails the whole parse.
            parseAddresses(rootJson.getObject("ips"));
            if (!rootJson.isNull("config")) {
                parseSettings(rootJson.getObject("config"));
            }
        }
    }

    /**
     * turnaddrs is an array of arrays: each inner array becomes one list, and empty inner arrays
     * are dropped. mConfig.turn is replaced only if at least one list remains, so [["a","b"],[]]
     * yields [["a","b"]].
     */
    private void parseAddresses(JsonObject2 ips) throws JsonFormatException {
        JsonArrayHelper turnAddrJson = ips.getArray("turnaddrs");
        List<List<String>> addrList = new ArrayList<>();
        List<String> streamAddrList;
        for (int i = 0; i < turnAddrJson.length(); ++i) {
            streamAddrList = new ArrayList<>();
            JsonArrayHelper streamAddrJson = turnAddrJson.getArray(i);
            for (int j = 0; j < streamAddrJson.length(); ++j) {
                streamAddrList.add(streamAddrJson.getString(j));
            }
            if (streamAddrList.size() > 0) {
                addrList.add(streamAddrList);
            }
        }
        if (addrList.size() > 0) {
            mConfig.turn = addrList;
        }

        // setup proxy beg(可选)
        try {
            // Each optional list is read inside its own try. A malformed entry then loses only
            // that list and leaves turn and the other lists in place. A present but empty array
            // leaves the config field unchanged.
            if (!ips.isNull("proxyaddrs")) {
                streamAddrList = new ArrayList<>();
                turnAddrJson = ips.getArray("proxyaddrs");
                for (int i = 0; i < turnAddrJson.length(); ++i) {
                    streamAddrList.add(turnAddrJson.getString(i));
                }
                if (streamAddrList.size() > 0) {
                    mConfig.proxy = streamAddrList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setup proxy end

        // global detect ip beg(可选)
        try {
            if (!ips.isNull("detectTurnAddrs")) {
                streamAddrList = new ArrayList<>();
                turnAddrJson = ips.getArray("detectTurnAddrs");
                for (int i = 0; i < turnAddrJson.length(); ++i) {
                    streamAddrList.add(turnAddrJson.getString(i));
                }
                if (streamAddrList.size() > 0) {
                    mConfig.detect = streamAddrList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // global detect ip end

        // reproxy list beg(可选)
        try {
            if (!ips.isNull("reproxyaddrs")) {
                streamAddrList = new ArrayList<>();
                turnAddrJson = ips.getArray("reproxyaddrs");
                for (int i = 0; i < turnAddrJson.length(); ++i) {
                    streamAddrList.add(turnAddrJson.getString(i));
                }
                if (streamAddrList.size() > 0) {
                    mConfig.reproxy = streamAddrList;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // reproxy list end

        // LogTrace beg（可选）
        JsonObject2 logTraceJson = ips.optObject("logtrace");
        // LogTraceInfo.parse may return null, so logTrace can end up null even when the logtrace
        // key is present.
        if (logTraceJson != null) {
            mConfig.logTrace = LogTraceInfo.parse(logTraceJson);
        }
        // LogTrace end

        // gray released beg（可选）
        if (!ips.isNull("grey")) {
            // The grey and token reads sit outside any try, so a value of the wrong type in either
            // one fails the whole parse.
            mConfig.grayReleased = ips.getBoolean("grey");
        }
        // gray released end

        // token beg（可选）
        if (!ips.isNull("token")) {
            mConfig.roomServerToken = ips.getString("token");
        }
        // token end
    }

    /**
     * Each key is checked with isNull and read with optBoolean, passing the current value as the
     * fallback, so absent or non-boolean values keep the RtcConfig defaults. The sections are read
     * in the order net, sdk, quality_level_limit. A JsonFormatException from getObject stops the
     * remaining sections but keeps values already applied.
     */
    private void parseSettings(JsonObject2 settingJson){
        if(settingJson != null){
            try {
                if(!settingJson.isNull("net")){
                    JsonObject2 netSetting = settingJson.getObject("net");
                    if(!netSetting.isNull("p2p")){
                        mConfig.p2p = netSetting.optBoolean("p2p" , mConfig.p2p);
                    }
                    if(!netSetting.isNull("dtunnel")){
                        mConfig.dTunnel = netSetting.optBoolean("dtunnel" , mConfig.dTunnel);
                    }
                    if(!netSetting.isNull("record")){
                        // Goes to the parser's own field, read through isRecordEnabled, not into
                        // RtcConfig.
                        mRecordEnable = netSetting.optBoolean("record" , mRecordEnable);
                    }
                }
                if(!settingJson.isNull("sdk")){
                    JsonObject2 sdkSetting = settingJson.getObject("sdk");
                    if(!sdkSetting.isNull("gpl")){
                        mConfig.gpl = sdkSetting.optBoolean("gpl" , mConfig.gpl);
                    }
                }

                if(!settingJson.isNull("quality_level_limit")){
                    // An unknown level keeps the current limitVideoQuality, because that value is
                    // passed as the fallback.
                    mConfig.limitVideoQuality = mapQualityLevel(settingJson.optInt(
                                    "quality_level_limit"), mConfig.limitVideoQuality);
                }
            } catch (JsonFormatException e) {
                e.printStackTrace();
            }
        }
    }

    // 服务端质量等级到本地视频质量等级的映射
    private int mapQualityLevel(int level, int defLevel){
        // Levels 1 to 4 and 7 map to themselves, while 5 and 6 swap: server 5 gives local 6 and
        // server 6 gives local 5. Zero, negative values and anything above 7 return defLevel.
        switch (level){
            case 1: return 1;
            case 2: return 2;
            case 3: return 3;
            case 4: return 4;
            case 5: return 6;
            case 6: return 5;
            case 7: return 7;
            default: return defLevel;
        }
    }
}
