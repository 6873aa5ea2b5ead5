// Stand-in for the config of a login to the media server: it holds what the engine sets, by name.
package com.netease.nrtc.internal;

import java.util.LinkedHashMap;
import java.util.Map;

public class NEMediaEngineConfig {
    public final Map<String, Object> values = new LinkedHashMap<>();
    public Object get(String key) { return values.get(key); }
    public void setAnchorName(Object v) { values.put("anchorName", v); }
    public void setAppKeyChannel(Object v) { values.put("appKeyChannel", v); }
    public void setAudience(Object v) { values.put("audience", v); }
    public void setAudioChannelCount(Object v) { values.put("audioChannelCount", v); }
    public void setAudioCodec(Object v) { values.put("audioCodec", v); }
    public void setAudioHighQuality(Object v) { values.put("audioHighQuality", v); }
    public void setAudioLoopback(Object v) { values.put("audioLoopback", v); }
    public void setCarrierId(Object v) { values.put("carrierId", v); }
    public void setChannelId(Object v) { values.put("channelId", v); }
    public void setChannelName(Object v) { values.put("channelName", v); }
    public void setDTunnel(Object v) { values.put("dTunnel", v); }
    public void setEncodeFlag(Object v) { values.put("encodeFlag", v); }
    public void setEncryptToken(Object v) { values.put("encryptToken", v); }
    public void setEncryptType(Object v) { values.put("encryptType", v); }
    public void setEngineName(Object v) { values.put("engineName", v); }
    public void setHasAnchor(Object v) { values.put("hasAnchor", v); }
    public void setJoinedRoom(Object v) { values.put("joinedRoom", v); }
    public void setLayoutExtraInfo(Object v) { values.put("layoutExtraInfo", v); }
    public void setLayoutMode(Object v) { values.put("layoutMode", v); }
    public void setLiveMode(Object v) { values.put("liveMode", v); }
    public void setLiveRecord(Object v) { values.put("liveRecord", v); }
    public void setP2p(Object v) { values.put("p2p", v); }
    public void setMultiMode(Object v) { values.put("multiMode", v); }
    public void setNetParamHigh(Object v) { values.put("netParamHigh", v); }
    public void setNetParamLow(Object v) { values.put("netParamLow", v); }
    public void setNetParamMid(Object v) { values.put("netParamMid", v); }
    public void setNetParamMode(Object v) { values.put("netParamMode", v); }
    public void setNetworkType(Object v) { values.put("networkType", v); }
    public void setProxyServers(Object v) { values.put("proxyServers", v); }
    public void setPublishFallbackOption(Object v) { values.put("publishFallbackOption", v); }
    public void setRejoinMode(Object v) { values.put("rejoinMode", v); }
    public void setReproxy(Object v) { values.put("reproxy", v); }
    public void setReservedFlag(Object v) { values.put("reservedFlag", v); }
    public void setScreenType(Object v) { values.put("screenType", v); }
    public void setSdkState(Object v) { values.put("sdkState", v); }
    public void setServerAudioRecord(Object v) { values.put("serverAudioRecord", v); }
    public void setServerRecordMode(Object v) { values.put("serverRecordMode", v); }
    public void setServerRecordSpeaker(Object v) { values.put("serverRecordSpeaker", v); }
    public void setServerVideoRecord(Object v) { values.put("serverVideoRecord", v); }
    public void setSocks5Enabled(Object v) { values.put("socks5Enabled", v); }
    public void setSocks5Info(Object v) { values.put("socks5Info", v); }
    public void setTraceFilter(Object v) { values.put("traceFilter", v); }
    public void setTurnServers(Object v) { values.put("turnServers", v); }
    public void setUseBwe(Object v) { values.put("useBwe", v); }
    public void setUseProxy(Object v) { values.put("useProxy", v); }
    public void setUserId(Object v) { values.put("userId", v); }
    public void setUserType(Object v) { values.put("userType", v); }
    public void setVideoDecodeRes(Object v) { values.put("videoDecodeRes", v); }
    public void setVideoEnabled(Object v) { values.put("videoEnabled", v); }
    public void setVideoLoopback(Object v) { values.put("videoLoopback", v); }
}
