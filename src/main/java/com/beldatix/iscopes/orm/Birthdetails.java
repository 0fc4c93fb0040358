/*
 * Holds one BIRTHDETAILS row as public mutable fields, which BirthdetailsDao reads and writes
 * directly.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "BIRTHDETAILS".
 */
public class Birthdetails {

    public Long id;
    /**
     * Strings start as empty text only through the first two constructors; the full constructor,
     * which BirthdetailsDao.readEntity uses, stores null for any NULL column.
     */
    public String birthName = "";
    public String birthDate = "";
    public String birthTime = "";
    public String birthCity = "";
    public String birthState = "";
    public String birthCountry = "";
    public String gender = "";
    /**
     * dst and timezone stay null until set, and bindValues then leaves their columns NULL.
     */
    public Integer dst;
    public Integer timezone;

    public Birthdetails() {
    }

    public Birthdetails(Long id) {
        this.id = id;
    }

    public Birthdetails(Long id, String birthName, String birthDate, String birthTime, String birthCity, String birthState, String birthCountry, String gender, Integer dst, Integer timezone) {
        this.id = id;
        this.birthName = birthName;
        this.birthDate = birthDate;
        this.birthTime = birthTime;
        this.birthCity = birthCity;
        this.birthState = birthState;
        this.birthCountry = birthCountry;
        this.gender = gender;
        this.dst = dst;
        this.timezone = timezone;
    }

}
