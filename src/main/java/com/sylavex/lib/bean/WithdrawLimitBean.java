/*
 * Carries withdrawal figures exactly as set: a points total with its amount, the withdrawable
 * points with their amount, and two display strings. No method computes one value from another.
 */
package com.sylavex.lib.bean;

public class WithdrawLimitBean {

    private String serviceRateDesc;
    private int point;
    /**
     * amountByPoint is a double, while amountByCanWithdrawPoint below is an int. Only the first
     * can hold a fractional amount.
     */
    private double amountByPoint;
    private int canWithdrawPoint;
    private int amountByCanWithdrawPoint;
    private String noticeText;

    public String getServiceRateDesc() {
        return serviceRateDesc;
    }

    public void setServiceRateDesc(String serviceRateDesc) {
        this.serviceRateDesc = serviceRateDesc;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public double getAmountByPoint() {
        return amountByPoint;
    }

    public void setAmountByPoint(double amountByPoint) {
        this.amountByPoint = amountByPoint;
    }

    public int getCanWithdrawPoint() {
        return canWithdrawPoint;
    }

    public void setCanWithdrawPoint(int canWithdrawPoint) {
        this.canWithdrawPoint = canWithdrawPoint;
    }

    public int getAmountByCanWithdrawPoint() {
        return amountByCanWithdrawPoint;
    }

    public void setAmountByCanWithdrawPoint(int amountByCanWithdrawPoint) {
        this.amountByCanWithdrawPoint = amountByCanWithdrawPoint;
    }

    public String getNoticeText() {
        return noticeText;
    }

    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
    }
}
