/*
 * Pairs two contact strings, qq and weixin, each stored and returned as given. Either may be null
 * if never set.
 */
package com.sylavex.lib.bean;

public class ContactInfo {

    private String qq;
    private String weixin;

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }
}
