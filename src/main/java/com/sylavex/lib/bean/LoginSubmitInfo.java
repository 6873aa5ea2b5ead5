/*
 * Holds the values from a login: an int uid, a token, a pair of yunxinAccid and yunxinToken
 * strings, and a needFullUserInfo flag. Each is stored and returned unchanged.
 */
package com.sylavex.lib.bean;

public class LoginSubmitInfo {

    private int uid;
    private String token;
    private String yunxinAccid;
    private String yunxinToken;
    /**
     * This starts false, so a bean built without setting it reports that no further user info is
     * needed.
     */
    private boolean needFullUserInfo;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }

    public boolean isNeedFullUserInfo() {
        return needFullUserInfo;
    }

    public void setNeedFullUserInfo(boolean needFullUserInfo) {
        this.needFullUserInfo = needFullUserInfo;
    }
}
