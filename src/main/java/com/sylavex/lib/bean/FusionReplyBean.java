/*
 * Holds a pair of type and content strings.
 */
package com.sylavex.lib.bean;

public class FusionReplyBean {

    private String type;
    private String content;

    /**
     * The no-argument constructor leaves both fields null, while the two-argument one sets them in
     * one step.
     */
    public FusionReplyBean() {
    }

    public FusionReplyBean(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
