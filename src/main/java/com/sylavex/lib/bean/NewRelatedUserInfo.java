/*
 * Pairs a totalNum count with a list of RelatedUserInfo rows; nothing ties totalNum to
 * rows.size(), and rows is null until set.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class NewRelatedUserInfo {

    private int totalNum;
    private List<RelatedUserInfo> rows;

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public List<RelatedUserInfo> getRows() {
        return rows;
    }

    public void setRows(List<RelatedUserInfo> rows) {
        this.rows = rows;
    }
}
