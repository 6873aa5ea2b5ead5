/*
 * Holds an int totalSwitch and a String mhGuideText with direct accessors; totalSwitch is an int,
 * not a boolean, so any value can be stored and an unset one reads 0.
 */
package com.sylavex.lib.bean;

public class LuckHelperSwitchInfo {

    private int totalSwitch;
    private String mhGuideText;

    public int getTotalSwitch() {
        return totalSwitch;
    }

    public void setTotalSwitch(int totalSwitch) {
        this.totalSwitch = totalSwitch;
    }

    public String getMhGuideText() {
        return mhGuideText;
    }

    public void setMhGuideText(String mhGuideText) {
        this.mhGuideText = mhGuideText;
    }
}
