// Stand-in for the encryption of a login.
package com.netease.nrtc.internal;

public class LoginExtraConfig {
    private int encryptType;
    private String encryptKey;
    public int getEncryptType() { return encryptType; }
    public void setEncryptType(int v) { encryptType = v; }
    public String getEncryptKey() { return encryptKey; }
    public void setEncryptKey(String v) { encryptKey = v; }
}
