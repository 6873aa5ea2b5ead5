/*
 * Groups alipay and wxpay info objects, a diamond count, a VIP limit time kept as a String, and a
 * list of VIPAndDiamondInfo goods, each behind a plain getter and setter.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class GoodsAndPayInfo {

    private GoodsAlipayInfo alipay;
    private GoodsWxpayInfo wxpay;
    private int diamondNum;
    private String vipLimitTime;
    /**
     * Stored and returned by reference without copying; null until setGoods runs, which differs
     * from an empty list.
     */
    private List<VIPAndDiamondInfo> goods;

    public List<VIPAndDiamondInfo> getGoods() {
        return goods;
    }

    public void setGoods(List<VIPAndDiamondInfo> goods) {
        this.goods = goods;
    }

    public GoodsAlipayInfo getAlipay() {
        return alipay;
    }

    public void setAlipay(GoodsAlipayInfo alipay) {
        this.alipay = alipay;
    }

    public GoodsWxpayInfo getWxpay() {
        return wxpay;
    }

    public void setWxpay(GoodsWxpayInfo wxpay) {
        this.wxpay = wxpay;
    }

    public int getDiamondNum() {
        return diamondNum;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public String getVipLimitTime() {
        return vipLimitTime;
    }

    public void setVipLimitTime(String vipLimitTime) {
        this.vipLimitTime = vipLimitTime;
    }
}
