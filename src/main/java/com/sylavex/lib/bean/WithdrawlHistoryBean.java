/*
 * Holds two ints, applyNum and restNum, and four Strings, amount, statusDesc, failMsg and
 * createdTime, through plain accessors.
 */
package com.sylavex.lib.bean;

public class WithdrawlHistoryBean {

    private int applyNum;
    /**
     * restNum is stored as given; nothing here derives it from applyNum or amount, so the three
     * can disagree if set separately.
     */
    private int restNum;
    private String amount;
    private String statusDesc;
    /**
     * failMsg is independent of statusDesc; this class never clears it when the status changes, so
     * callers decide when it applies.
     */
    private String failMsg;
    private String createdTime;

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public int getRestNum() {
        return restNum;
    }

    public void setRestNum(int restNum) {
        this.restNum = restNum;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getFailMsg() {
        return failMsg;
    }

    public void setFailMsg(String failMsg) {
        this.failMsg = failMsg;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
