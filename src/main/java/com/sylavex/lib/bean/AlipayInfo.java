/*
 * Mutable pair of Strings, payId and payString, each read and written directly by its getter and
 * setter with no checks, so both stay null until set.
 */
package com.sylavex.lib.bean;

public class AlipayInfo {

    private String payId;
    private String payString;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getPayString() {
        return payString;
    }

    public void setPayString(String payString) {
        this.payString = payString;
    }
}
