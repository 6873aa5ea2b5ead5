/*
 * Holds one avatar String, null until setAvatar is called.
 */
package com.sylavex.lib.bean;

public class RecDataBean {

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
