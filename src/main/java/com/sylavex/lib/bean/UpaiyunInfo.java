/*
 * Carries four Strings, policy, sign, operator and dir, through plain accessors. The class
 * computes nothing: sign is stored as given and never checked against policy here, and every field
 * is null until set.
 */
package com.sylavex.lib.bean;

public class UpaiyunInfo {

    private String policy;
    private String sign;
    private String operator;
    private String dir;

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }
}
