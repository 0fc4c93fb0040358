/*
 * Holds one row of the LOCATION_INFO table, with every value, including longitude, latitude and
 * the tz fields, kept as a String.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "LOCATION_INFO".
 */
public class LocationInfo {

    public Long id;
    /**
     * Fields start as empty strings, but LocationInfoDao sets them to null when a column is NULL.
     */
    public String county = "";
    public String state = "";
    public String city = "";
    public String country = "";
    /**
     * Coordinates are stored as text, not numbers, so any arithmetic needs the caller to parse
     * them first.
     */
    public String longitude = "";
    public String latitude = "";
    public String dst = "";
    public String tzDir = "";
    public String tzHour = "";
    public String tzMinute = "";

    public LocationInfo() {
    }

    public LocationInfo(Long id) {
        this.id = id;
    }

    public LocationInfo(Long id, String county, String state, String city, String country, String longitude, String latitude, String dst, String tzDir, String tzHour, String tzMinute) {
        this.id = id;
        this.county = county;
        this.state = state;
        this.city = city;
        this.country = country;
        this.longitude = longitude;
        this.latitude = latitude;
        this.dst = dst;
        this.tzDir = tzDir;
        this.tzHour = tzHour;
        this.tzMinute = tzMinute;
    }

}
