// Stand-in for the socks5 proxy of a login.
package com.netease.nrtc.internal;

public class ClientSocks5Info {
    public String address, scheme, userName, password;
    public void setAddress(String v) { address = v; }
    public void setScheme(String v) { scheme = v; }
    public void setUserName(String v) { userName = v; }
    public void setPassword(String v) { password = v; }
}
