/*
 * Describes one gift by its code, name, icon, diamond cost and movie URL, plus a selected flag.
 */
package com.sylavex.lib.bean;

public class GiftsInfo {

    private String code;
    private String name;
    private String icon;
    private int diamondCost;
    private String movieUrl;
    /**
     * This flag is as writable as the other fields and starts false. The bean does not keep it
     * exclusive across gifts, so clearing other selections is left to the caller.
     */
    private boolean selected;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getDiamondCost() {
        return diamondCost;
    }

    public void setDiamondCost(int diamondCost) {
        this.diamondCost = diamondCost;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
