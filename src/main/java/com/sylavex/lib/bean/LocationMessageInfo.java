/*
 * Holds two Strings, locationPicUrl and distance; distance is kept as text, so no numeric unit,
 * conversion or comparison is applied here.
 */
package com.sylavex.lib.bean;

public class LocationMessageInfo {

    private String locationPicUrl;
    private String distance;

    public String getLocationPicUrl() {
        return locationPicUrl;
    }

    public void setLocationPicUrl(String locationPicUrl) {
        this.locationPicUrl = locationPicUrl;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
