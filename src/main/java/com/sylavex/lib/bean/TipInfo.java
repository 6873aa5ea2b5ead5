/*
 * Holds an int tipType, tip text, avatar-related strings and a list of avatar URLs; the
 * java.util.List import serves only avatarUrlArr, which is declared after the other accessors.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class TipInfo {

    private int tipType;
    private String tipText;
    private String avatarHttpType;
    /**
     * A String here, not an int as age is in AccountDetailInfo, so any numeric use needs parsing.
     */
    private String userAge;
    private String userAvatar;

    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getTipType() {
        return tipType;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public String getAvatarHttpType() {
        return avatarHttpType;
    }

    public void setAvatarHttpType(String avatarHttpType) {
        this.avatarHttpType = avatarHttpType;
    }


    /**
     * Stored by reference and null until setAvatarUrlArr runs; nothing ties its entries to
     * userAvatar or avatarHttpType.
     */
    private List<String> avatarUrlArr;

    public List<String> getAvatarUrlArr() {
        return avatarUrlArr;
    }

    public void setAvatarUrlArr(List<String> avatarUrlArr) {
        this.avatarUrlArr = avatarUrlArr;
    }
}
