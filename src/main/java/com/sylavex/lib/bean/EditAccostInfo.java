/*
 * Pairs a type string with a content string and a hideDelete flag. The bean does not check that
 * the content matches the type.
 */
package com.sylavex.lib.bean;

public class EditAccostInfo {

    private String type;
    private String content;
    /**
     * Defaults to false when never set.
     */
    private boolean hideDelete;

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

    public boolean isHideDelete() {
        return hideDelete;
    }

    public void setHideDelete(boolean hideDelete) {
        this.hideDelete = hideDelete;
    }
}
