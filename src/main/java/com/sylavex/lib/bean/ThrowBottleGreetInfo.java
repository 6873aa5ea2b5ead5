/*
 * Holds a content String and a selected flag; selected starts false and changes only through
 * setSelected, and nothing here coordinates it across instances.
 */
package com.sylavex.lib.bean;

public class ThrowBottleGreetInfo {

    private String content;
    private boolean selected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
