// Stand-in for the token of a log upload.
package com.netease.nrtc.utility.storage.upload;

public class NosToken {
    private String bucket, objectName, token;
    private long expireAt;
    public void setBucket(String v) { bucket = v; }
    public void setObjectName(String v) { objectName = v; }
    public void setToken(String v) { token = v; }
    public void setExpireAt(long v) { expireAt = v; }
    public String getBucket() { return bucket; }
    public String getObjectName() { return objectName; }
    public String getToken() { return token; }
    public long getExpireAt() { return expireAt; }
}
