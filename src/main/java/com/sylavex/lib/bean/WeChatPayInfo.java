/*
 * Pairs a payId with a WeChatPayParaInfo; params is stored by reference and stays null until
 * setParams, so callers must check it before reading its fields.
 */
package com.sylavex.lib.bean;

public class WeChatPayInfo {

    private String payId;
    private WeChatPayParaInfo params;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public WeChatPayParaInfo getParams() {
        return params;
    }

    public void setParams(WeChatPayParaInfo params) {
        this.params = params;
    }
}
