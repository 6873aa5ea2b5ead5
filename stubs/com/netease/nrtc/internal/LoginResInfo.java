// Stand-in for the media server's answer to a login.
package com.netease.nrtc.internal;

public class LoginResInfo {
    private final long result;
    private final String tag;
    private final String detail;
    private final String extra;
    private final boolean highQualityAudio;
    public LoginResInfo(long result, String tag, String detail, String extra, boolean highQualityAudio) {
        this.result = result; this.tag = tag; this.detail = detail; this.extra = extra; this.highQualityAudio = highQualityAudio;
    }
    public long getResult() { return result; }
    public String getTag() { return tag; }
    public String getDetail() { return detail; }
    public String getExtra() { return extra; }
    public boolean isHighQualityAudio() { return highQualityAudio; }
    @Override
    public String toString() { return "LoginResInfo{result=" + result + ", tag=" + tag + "}"; }
}
