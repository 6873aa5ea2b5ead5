// Stand-in for the statistics report the monitor fills each period: it holds what the engine sets, by name.
package com.netease.nrtc.monitor.statistics;

import java.util.Arrays;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsReport {
    public final JSONObject values = new JSONObject();
    public class Builder {
        Builder put(String key, Object... v) {
            try { values.put(key, new JSONArray(Arrays.asList(v))); } catch (JSONException ignored) { }
            return this;
        }
        public Stats stats() { return new Stats(); }
        public Builder audioDeviceState(Object... v) { return put("audioDeviceState", v); }
        public Builder audioSend(Object... v) { return put("audioSend", v); }
        public Builder audioUpLoss(Object... v) { return put("audioUpLoss", v); }
        public Builder audioVolume(Object... v) { return put("audioVolume", v); }
        public Builder bandwidth(Object... v) { return put("bandwidth", v); }
        public Builder callDuration(Object... v) { return put("callDuration", v); }
        public Builder callStartTime(Object... v) { return put("callStartTime", v); }
        public Builder jitter(Object... v) { return put("jitter", v); }
        public Builder network(Object... v) { return put("network", v); }
        public Builder networkType(Object... v) { return put("networkType", v); }
        public Builder packets(Object... v) { return put("packets", v); }
        public Builder receiveBytes(Object... v) { return put("receiveBytes", v); }
        public Builder receivePackets(Object... v) { return put("receivePackets", v); }
        public Builder remoteAudioStats(Object... v) { return put("remoteAudioStats", v); }
        public Builder remoteBitrate(Object... v) { return put("remoteBitrate", v); }
        public Builder remoteDecode(Object... v) { return put("remoteDecode", v); }
        public Builder remoteDelay(Object... v) { return put("remoteDelay", v); }
        public Builder remoteFrameRate(Object... v) { return put("remoteFrameRate", v); }
        public Builder remoteJitterDelay(Object... v) { return put("remoteJitterDelay", v); }
        public Builder remoteLoss(Object... v) { return put("remoteLoss", v); }
        public Builder remotePackets(Object... v) { return put("remotePackets", v); }
        public Builder remoteRender(Object... v) { return put("remoteRender", v); }
        public Builder remoteRenderStuck(Object... v) { return put("remoteRenderStuck", v); }
        public Builder remoteReorder(Object... v) { return put("remoteReorder", v); }
        public Builder remoteStuck(Object... v) { return put("remoteStuck", v); }
        public Builder remoteVideoStats(Object... v) { return put("remoteVideoStats", v); }
        public Builder rtt(Object... v) { return put("rtt", v); }
        public Builder sendBytes(Object... v) { return put("sendBytes", v); }
        public Builder sendPackets(Object... v) { return put("sendPackets", v); }
        public Builder stream(Object... v) { return put("stream", v); }
        public Builder streamBitrate(Object... v) { return put("streamBitrate", v); }
        public Builder totalCallDuration(Object... v) { return put("totalCallDuration", v); }
        public Builder videoDownLoss(Object... v) { return put("videoDownLoss", v); }
        public Builder videoQuality(Object... v) { return put("videoQuality", v); }
        public Builder videoSend(Object... v) { return put("videoSend", v); }
        public Builder videoUpLoss(Object... v) { return put("videoUpLoss", v); }
        public Builder encodeStats(Object... v) { return put("encodeStats", v); }
    }
    public class Stats {
        Stats put(String key, Object v) {
            try { values.put(key, v); } catch (JSONException ignored) { }
            return this;
        }
        public Stats setApmAecCompressLevel(Object v) { return put("apmAecCompressLevel", v); }
        public Stats setApmAecDelay(Object v) { return put("apmAecDelay", v); }
        public Stats setApmAecNonlinear(Object v) { return put("apmAecNonlinear", v); }
        public Stats setApmAecType(Object v) { return put("apmAecType", v); }
        public Stats setApmNsLevel(Object v) { return put("apmNsLevel", v); }
        public Stats setApmNsType(Object v) { return put("apmNsType", v); }
        public Stats setAudioJBStrategy(Object v) { return put("audioJBStrategy", v); }
        public Stats setChannelId(Object v) { return put("channelId", v); }
        public Stats setConnectState(Object v) { return put("connectState", v); }
        public Stats setLive(Object v) { return put("live", v); }
        public Stats setLocalSimulcastModel(Object v) { return put("localSimulcastModel", v); }
        public Stats setMeeting(Object v) { return put("meeting", v); }
        public Stats setPeerToPeer(Object v) { return put("peerToPeer", v); }
        public Stats setProxyIp(Object v) { return put("proxyIp", v); }
        public Stats setPushUrl(Object v) { return put("pushUrl", v); }
        public Stats setQosGrayScaleType1(Object v) { return put("qosGrayScaleType1", v); }
        public Stats setQosGrayScaleType2(Object v) { return put("qosGrayScaleType2", v); }
        public Stats setQosGrayScaleType3(Object v) { return put("qosGrayScaleType3", v); }
        public Stats setQosGrayScaleType4(Object v) { return put("qosGrayScaleType4", v); }
        public Stats setTurnIp(Object v) { return put("turnIp", v); }
        public Stats setUid(Object v) { return put("uid", v); }
        public Stats setVideoCaptureName(Object v) { return put("videoCaptureName", v); }
    }
    public Builder builder() { return new Builder(); }
}
