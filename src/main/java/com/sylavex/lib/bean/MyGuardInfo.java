/*
 * Describes one entry with an account id, name, avatar, int sex and int intimate value, each
 * stored and returned unchanged.
 */
package com.sylavex.lib.bean;

public class MyGuardInfo {

    private String yunxinAccid;
    private String name;
    private String avatar;
    private int sex;
    /**
     * This is a plain int with no range applied. An unset value reads as 0, the same as a real
     * zero.
     */
    private int intimate;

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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getIntimate() {
        return intimate;
    }

    public void setIntimate(int intimate) {
        this.intimate = intimate;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }
}
