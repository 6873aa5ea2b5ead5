/*
 * Holds an int point total, a float amount total and a list of IncomeListRow rows; the totals are
 * stored as given, not computed from the rows.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class IncomeListByInviteInfo {

    private int totalPointNum;
    /**
     * As a float the amount is a binary approximation, for example 0.1 is held as about
     * 0.10000000149, so format it before display.
     */
    private float totalAmount;

    private List<IncomeListRow> rows;

    public int getTotalPointNum() {
        return totalPointNum;
    }

    public void setTotalPointNum(int totalPointNum) {
        this.totalPointNum = totalPointNum;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<IncomeListRow> getRows() {
        return rows;
    }

    public void setRows(List<IncomeListRow> rows) {
        this.rows = rows;
    }
}
