/*
 * Mutable holder for a popup flag, a signed-day count, two first-time free amounts and a per-day
 * list of diamond amounts, each with a direct getter and setter.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class SignDataBean {

    private boolean isPopup;
    private int signedDays;
    private int freeGreetNumForFirst;
    private int freeStrongRecTimeForFirst;
    /**
     * Holds boxed Integers: unboxing a null element to int throws NullPointerException, and
     * nothing here checks the list's length against signedDays.
     */
    private List<Integer> giveDiamondNumForDays;

    /**
     * The accessor doubles the prefix as isIsPopup because the field itself is named isPopup.
     */
    public boolean isIsPopup() {
        return isPopup;
    }

    public void setIsPopup(boolean isPopup) {
        this.isPopup = isPopup;
    }

    public int getSignedDays() {
        return signedDays;
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

    public List<Integer> getGiveDiamondNumForDays() {
        return giveDiamondNumForDays;
    }

    public void setGiveDiamondNumForDays(List<Integer> giveDiamondNumForDays) {
        this.giveDiamondNumForDays = giveDiamondNumForDays;
    }

    public int getFreeGreetNumForFirst() {
        return freeGreetNumForFirst;
    }

    public void setFreeGreetNumForFirst(int freeGreetNumForFirst) {
        this.freeGreetNumForFirst = freeGreetNumForFirst;
    }

    public int getFreeStrongRecTimeForFirst() {
        return freeStrongRecTimeForFirst;
    }

    public void setFreeStrongRecTimeForFirst(int freeStrongRecTimeForFirst) {
        this.freeStrongRecTimeForFirst = freeStrongRecTimeForFirst;
    }
}
