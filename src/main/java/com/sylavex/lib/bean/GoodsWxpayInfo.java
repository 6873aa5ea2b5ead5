/*
 * Holds a type string, a description string and an int isValid flag, each stored and returned
 * unchanged. isValid reads 0 when never set.
 */
package com.sylavex.lib.bean;

public class GoodsWxpayInfo {

    private String type;
    private String descri;
    private int isValid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }
}
