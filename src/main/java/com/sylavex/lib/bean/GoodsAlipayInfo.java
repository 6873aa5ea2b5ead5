/*
 * Holds two description strings and an int isValid flag, each stored and returned unchanged.
 */
package com.sylavex.lib.bean;

public class GoodsAlipayInfo {

    private String descri;
    private String descri2;
    /**
     * This is an int rather than a boolean, so any integer is accepted and an unset value reads as
     * 0.
     */
    private int isValid;

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getDescri2() {
        return descri2;
    }

    public void setDescri2(String descri2) {
        this.descri2 = descri2;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }
}
