/*
 * Holds two independent token Strings, token and yunxinToken, both null until set; nothing here
 * checks or transforms them.
 */
package com.sylavex.lib.bean;

public class TokenInfo {

    private String token;
    private String yunxinToken;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }
}
