/*
 * Records one diamond balance change: the amount changed, the balance afterwards, a type
 * description and a creation time string.
 */
package com.sylavex.lib.bean;

public class DiamondLogBean {

    private int changeNum;
    private String createdTime;
    /**
     * This is stored separately from changeNum, and the bean does not compute or check that the
     * two agree with any earlier balance.
     */
    private int newDiamondNum;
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

    public int getNewDiamondNum() {
        return newDiamondNum;
    }

    public void setNewDiamondNum(int newDiamondNum) {
        this.newDiamondNum = newDiamondNum;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}
