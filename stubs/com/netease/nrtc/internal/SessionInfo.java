// Stand-in for the server addresses of the session.
package com.netease.nrtc.internal;

public class SessionInfo {
    private String serverIp = "", proxyIp = "", turnIp = "";
    public static SessionInfo obtain() { return new SessionInfo(); }
    public void recycle() { }
    public String getServerIp() { return serverIp; }
    public String getProxyIp() { return proxyIp; }
    public String getTurnIp() { return turnIp; }
    void setServerIp(String v) { serverIp = v; }
}
