/*
 * Holds one row of the INNER_SECTIONS table as public fields that InnerSectionsDao fills from a
 * cursor and binds into SQL statements.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "INNER_SECTIONS".
 */
public class InnerSections {

    public Long id;
    public Integer innerSectionId;
    public Integer outerSectionId;
    /**
     * Empty-string defaults apply only to instances built with the first two constructors; rows
     * read with NULL columns get null here.
     */
    public String sectionTitle = "";
    public String sectionImageUrl = "";
    public String sectionDescription = "";
    public String sectionRelation = "";

    public InnerSections() {
    }

    public InnerSections(Long id) {
        this.id = id;
    }

    public InnerSections(Long id, Integer innerSectionId, Integer outerSectionId, String sectionTitle, String sectionImageUrl, String sectionDescription, String sectionRelation) {
        this.id = id;
        this.innerSectionId = innerSectionId;
        this.outerSectionId = outerSectionId;
        this.sectionTitle = sectionTitle;
        this.sectionImageUrl = sectionImageUrl;
        this.sectionDescription = sectionDescription;
        this.sectionRelation = sectionRelation;
    }

}
