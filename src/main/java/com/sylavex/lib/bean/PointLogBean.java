/*
 * Holds two ints, changeNum and newPointNum, and two Strings, createdTime and typeDesc; nothing
 * here checks that newPointNum follows from changeNum, and createdTime stays unparsed text.
 */
package com.sylavex.lib.bean;

public class PointLogBean {

    private int changeNum;
    private String createdTime;
    private int newPointNum;
    private String typeDesc;

    public int getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(int changeNum) {
        this.changeNum = changeNum;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getNewPointNum() {
        return newPointNum;
    }

    public void setNewPointNum(int newPointNum) {
        this.newPointNum = newPointNum;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}
