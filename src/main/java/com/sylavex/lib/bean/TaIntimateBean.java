/*
 * Holds an avatar String, an int intimate value, an int guardMin and a boolean isGuard; nothing
 * here keeps guardMin and isGuard consistent.
 */
package com.sylavex.lib.bean;

public class TaIntimateBean {

    private String avatar;
    private int intimate;
    private int guardMin;
    private boolean isGuard;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIntimate() {
        return intimate;
    }

    public void setIntimate(int intimate) {
        this.intimate = intimate;
    }

    public int getGuardMin() {
        return guardMin;
    }

    public void setGuardMin(int guardMin) {
        this.guardMin = guardMin;
    }

    /**
     * Boolean accessor repeats the prefix as isIsGuard because the field is named isGuard.
     */
    public boolean isIsGuard() {
        return isGuard;
    }

    public void setIsGuard(boolean isGuard) {
        this.isGuard = isGuard;
    }
}
