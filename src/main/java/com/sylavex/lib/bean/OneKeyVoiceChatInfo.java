/*
 * Holds a single int, spaceTime, which stays 0 until set.
 */
package com.sylavex.lib.bean;

public class OneKeyVoiceChatInfo {

    private int spaceTime;

    public int getSpaceTime() {
        return spaceTime;
    }

    public void setSpaceTime(int spaceTime) {
        this.spaceTime = spaceTime;
    }
}
