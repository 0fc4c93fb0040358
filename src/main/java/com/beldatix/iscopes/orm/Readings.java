/*
 * Holds one READINGS row as public fields; readingId is the key, an Integer although the DAO
 * handles keys as Long, and the text fields default to empty strings so they are stored as empty
 * text unless set to null.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "READINGS".
 */
public class Readings {

    public Integer readingId;
    public Integer productId;
    public String coverTitle = "";
    public String coverSubTitle = "";
    public String coverByLine = "";
    public String time = "";

    public Readings() {
    }

    public Readings(Integer readingId) {
        this.readingId = readingId;
    }

    public Readings(Integer readingId, Integer productId, String coverTitle, String coverSubTitle, String coverByLine, String time) {
        this.readingId = readingId;
        this.productId = productId;
        this.coverTitle = coverTitle;
        this.coverSubTitle = coverSubTitle;
        this.coverByLine = coverByLine;
        this.time = time;
    }

}
