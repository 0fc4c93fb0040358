/*
 * Holds one SECTIONS row as public fields; readingId is a plain Integer column with no declared
 * reference, and the two text fields default to empty strings.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "SECTIONS".
 */
public class Sections {

    public Long id;
    public Integer readingId;
    public String sectionTitle = "";
    public String sectionDescription = "";

    public Sections() {
    }

    public Sections(Long id) {
        this.id = id;
    }

    public Sections(Long id, Integer readingId, String sectionTitle, String sectionDescription) {
        this.id = id;
        this.readingId = readingId;
        this.sectionTitle = sectionTitle;
        this.sectionDescription = sectionDescription;
    }

}
