/*
 * Groups a list of rows, each an int id with an avatar, together with a reward flag and a reward
 * amount.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class GreetListInfo {

    private boolean ifReward;
    /**
     * This is kept as a String, not a number, so any arithmetic on it needs parsing first.
     */
    private String rewardAmount;
    /**
     * The list reference is stored and returned as is, with no copy. It is null until set, so
     * callers iterating it must check for null.
     */
    private List<RowsBean> rows;

    public boolean isIfReward() {
        return ifReward;
    }

    public void setIfReward(boolean ifReward) {
        this.ifReward = ifReward;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * A static nested row that holds only an id and an avatar.
     */
    public static class RowsBean {
        private int id;
        private String avatar;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
