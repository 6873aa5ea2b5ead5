/*
 * Wraps one String, ruleMsg, behind a plain getter and setter; it is null until set.
 */
package com.sylavex.lib.bean;

public class PhoneRuleInfo {

    private String ruleMsg;

    public String getRuleMsg() {
        return ruleMsg;
    }

    public void setRuleMsg(String ruleMsg) {
        this.ruleMsg = ruleMsg;
    }
}
