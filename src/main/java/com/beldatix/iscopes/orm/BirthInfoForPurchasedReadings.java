/*
 * One BIRTH_INFO_FOR_PURCHASED_READINGS row: a person's birth name, date, time and place,
 * coordinates, time-zone fields and gender, all held as text, plus the readingId that ties the row
 * to a purchased reading.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "BIRTH_INFO_FOR_PURCHASED_READINGS".
 */
public class BirthInfoForPurchasedReadings {

    public Long id;
    /**
     * New objects start with empty strings, but the full constructor and the DAO's readers set a
     * field to null when its column is NULL.
     */
    public String birthName = "";
    public String birthDate = "";
    public String birthTime = "";
    public String birthCity = "";
    public String birthState = "";
    public String birthCountry = "";
    public String county = "";
    public String longitude = "";
    public String latitude = "";
    public String dst = "";
    public String tzdir = "";
    public String tzhour = "";
    public String tzminute = "";
    public String gender = "";
    /**
     * Integer, so a row may exist without a reading id; stored in READING_ID.
     */
    public Integer readingId;

    public BirthInfoForPurchasedReadings() {
    }

    public BirthInfoForPurchasedReadings(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order and is the order the DAO's readEntity passes
     * values in.
     */
    public BirthInfoForPurchasedReadings(Long id, String birthName, String birthDate, String birthTime, String birthCity, String birthState, String birthCountry, String county, String longitude, String latitude, String dst, String tzdir, String tzhour, String tzminute, String gender, Integer readingId) {
        this.id = id;
        this.birthName = birthName;
        this.birthDate = birthDate;
        this.birthTime = birthTime;
        this.birthCity = birthCity;
        this.birthState = birthState;
        this.birthCountry = birthCountry;
        this.county = county;
        this.longitude = longitude;
        this.latitude = latitude;
        this.dst = dst;
        this.tzdir = tzdir;
        this.tzhour = tzhour;
        this.tzminute = tzminute;
        this.gender = gender;
        this.readingId = readingId;
    }

}
