/*
 * Holds an int id, text fields name, descri and tag, three amount fields stored as Strings, and an
 * int isDefault, all through plain accessors.
 */
package com.sylavex.lib.bean;

public class VIPAndDiamondInfo {

    private int id;
    private String name;
    private String descri;
    private String tag;
    /**
     * realAmount, originAmount and pricePerDay are Strings, so comparison or arithmetic needs
     * parsing by the caller; nothing here checks that they are numeric or that pricePerDay follows
     * from the others.
     */
    private String realAmount;
    private String originAmount;
    private String pricePerDay;
    /**
     * isDefault is an int, not a boolean, and no check here ensures only one instance has it set.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescri() {
        return descri;
    }

    public void setDescri(String descri) {
        this.descri = descri;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(String realAmount) {
        this.realAmount = realAmount;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getPricePerDay() {
        return pricePerDay;
    }

    public void setPricePerDay(String pricePerDay) {
        this.pricePerDay = pricePerDay;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }
}
