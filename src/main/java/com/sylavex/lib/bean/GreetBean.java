/*
 * Wraps a single int, giveGreetNum, with a plain getter and setter; it reads 0 until set.
 */
package com.sylavex.lib.bean;

public class GreetBean {

    private int giveGreetNum;

    public int getGiveGreetNum() {
        return giveGreetNum;
    }

    public void setGiveGreetNum(int giveGreetNum) {
        this.giveGreetNum = giveGreetNum;
    }
}
