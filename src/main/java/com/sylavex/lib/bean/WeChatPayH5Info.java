/*
 * Holds three Strings, payId, url and referer, with plain accessors; none is checked or built
 * here, and each is null until set.
 */
package com.sylavex.lib.bean;

public class WeChatPayH5Info {

    private String payId;
    private String url;
    private String referer;

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
