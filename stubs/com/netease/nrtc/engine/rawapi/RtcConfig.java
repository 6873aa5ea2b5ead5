// Stand-in for the config of a join, which RtcConfigParser reads from the server's answer.
package com.netease.nrtc.engine.rawapi;

import com.netease.nrtc.engine.impl.LogTraceInfo;
import java.util.List;

public class RtcConfig {
    public static class NetworkProxy {
        public String scheme, host, userName, userPassword;
        public int port;
    }
    public long channel;
    public long userId;
    public List<List<String>> turn;
    public List<String> proxy;
    public List<String> detect;
    public List<String> reproxy;
    public byte[] encryptToken;
    public LogTraceInfo logTrace;
    public boolean grayReleased;
    public String roomServerToken;
    public boolean p2p;
    public boolean dTunnel;
    public boolean gpl;
    public int limitVideoQuality;
    public int appKeyChannel;
    public int userType;
    public int encrypt_type;
    public NetworkProxy networkProxy;
}
