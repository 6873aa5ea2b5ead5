/*
 * Describes one chat record entry: the other party's avatar, name, sex and account id, a cost in
 * diamonds, a start time, a last-time description and an int type. Times are kept as strings, so
 * any formatting or parsing happens outside this bean.
 */
package com.sylavex.lib.bean;

public class ChatRecordInfo {

    private String avatar;
    private int costDiamond;
    private String lastTimeDesc;
    private String name;
    /**
     * Sex and type are int codes whose values are not checked here, and they read as 0 when unset.
     */
    private int sex;
    private String startTime;
    private int type;
    private String yunxinAccid;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getCostDiamond() {
        return costDiamond;
    }

    public void setCostDiamond(int costDiamond) {
        this.costDiamond = costDiamond;
    }

    public String getLastTimeDesc() {
        return lastTimeDesc;
    }

    public void setLastTimeDesc(String lastTimeDesc) {
        this.lastTimeDesc = lastTimeDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }
}
