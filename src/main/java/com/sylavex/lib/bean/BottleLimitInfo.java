/*
 * Holds three int counts and one descriptive String, each exposed through a direct getter and
 * setter with no derived values.
 */
package com.sylavex.lib.bean;

public class BottleLimitInfo {

    /**
     * The counts are independent ints; nothing here stops them going negative or keeps msgCount
     * related to the other two, and unset ones read as 0.
     */
    private int canThrowCount;
    private int canPickCount;
    private int msgCount;
    private String totalBottleDesc;

    public int getCanThrowCount() {
        return canThrowCount;
    }

    public void setCanThrowCount(int canThrowCount) {
        this.canThrowCount = canThrowCount;
    }

    public int getCanPickCount() {
        return canPickCount;
    }

    public void setCanPickCount(int canPickCount) {
        this.canPickCount = canPickCount;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public String getTotalBottleDesc() {
        return totalBottleDesc;
    }

    public void setTotalBottleDesc(String totalBottleDesc) {
        this.totalBottleDesc = totalBottleDesc;
    }
}
