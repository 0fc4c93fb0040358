/*
 * Holds one OUTER_SECTIONS row: its own id plus two integer values, each of which is null when
 * read from a NULL column.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "OUTER_SECTIONS".
 */
public class OuterSections {

    public Long id;
    public Integer readingId;
    public Integer outerSectionId;

    public OuterSections() {
    }

    public OuterSections(Long id) {
        this.id = id;
    }

    public OuterSections(Long id, Integer readingId, Integer outerSectionId) {
        this.id = id;
        this.readingId = readingId;
        this.outerSectionId = outerSectionId;
    }

}
