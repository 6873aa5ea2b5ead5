/*
 * Describes one row of an income list: uid, name, avatar and an int sumPoint total.
 */
package com.sylavex.lib.bean;

public class IncomeListRow {

    private int uid;
    private String name;
    private String avatar;
    /**
     * This arrives as a finished number, and the bean does no summing itself.
     */
    private int sumPoint;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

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

    public int getSumPoint() {
        return sumPoint;
    }

    public void setSumPoint(int sumPoint) {
        this.sumPoint = sumPoint;
    }
}
