/*
 * Holds one blocked-list entry as three strings: account id, name and avatar. All are null until
 * set and stored without checks.
 */
package com.sylavex.lib.bean;

public class MyBlackListInfo {

    private String yunxinAccid;
    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }
}
