/*
 * Holds the current text and voice chat cost values and an int receiveMh value. For each cost it
 * also holds a list of options, each pairing a display text with an int value. Nothing links a
 * current cost to its option list, so the bean does not check that the cost appears among the
 * options.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class ChargingSetttringBean {

    private int receiveMh;
    private int textChatCost;
    /**
     * The setter stores the caller's list reference and the getter returns that same list, so
     * edits made through either side show up in the bean. The list is null until set, not empty.
     */
    private List<SelectOptionsBean> textChatCostSelectOptions;
    private int voiceChatCost;
    private List<SelectOptionsBean> voiceChatCostSelectOptions;

    public int getReceiveMh() {
        return receiveMh;
    }

    public void setReceiveMh(int receiveMh) {
        this.receiveMh = receiveMh;
    }

    public int getTextChatCost() {
        return textChatCost;
    }

    public void setTextChatCost(int textChatCost) {
        this.textChatCost = textChatCost;
    }

    public List<SelectOptionsBean> getTextChatCostSelectOptions() {
        return textChatCostSelectOptions;
    }

    public void setTextChatCostSelectOptions(List<SelectOptionsBean> textChatCostSelectOptions) {
        this.textChatCostSelectOptions = textChatCostSelectOptions;
    }

    public int getVoiceChatCost() {
        return voiceChatCost;
    }

    public void setVoiceChatCost(int voiceChatCost) {
        this.voiceChatCost = voiceChatCost;
    }

    public List<SelectOptionsBean> getVoiceChatCostSelectOptions() {
        return voiceChatCostSelectOptions;
    }

    public void setVoiceChatCostSelectOptions(List<SelectOptionsBean> voiceChatCostSelectOptions) {
        this.voiceChatCostSelectOptions = voiceChatCostSelectOptions;
    }

    /**
     * Pairs a display string with an int. The two are set separately and never checked against
     * each other.
     */
    public static class SelectOptionsBean {
        private String text;
        private int value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
