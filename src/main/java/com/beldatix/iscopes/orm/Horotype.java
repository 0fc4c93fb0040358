/*
 * Holds one row of the HOROTYPE table as public fields that HorotypeDao reads and writes directly,
 * plus an in-memory list of Horoscope objects that no column backs.
 */
package com.beldatix.iscopes.orm;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity mapped to table "HOROTYPE".
 */
public class Horotype {

    public Long id;
    public Integer horoId;
    public Integer horogroupId;
    public Integer interval;
    public Integer sortOrder;
    /**
     * Strings start empty, but the full constructor and HorotypeDao.readEntity store null for a
     * NULL column, so readers of these fields must handle both.
     */
    public String name = "";
    public String shortName = "";
    public String mediumName = "";
    public String longName = "";
    public String shareName = "";
    public String contentType = "";
    public String fallBackIconName = "";
    public String lastUpdated = "";
    public String tags = "";

    /**
     * Starts empty for every instance, including ones HorotypeDao builds from a cursor;
     * getHoroscope returns this same list, so a caller adding to it changes the entity.
     */
    public List<Horoscope> horoscope = new ArrayList<Horoscope>();

    public Horotype() {
    }

    public Horotype(Long id) {
        this.id = id;
    }

    public Horotype(Long id, Integer horoId, Integer horogroupId, Integer interval, Integer sortOrder, String name, String shortName, String mediumName, String longName, String shareName, String contentType, String fallBackIconName, String lastUpdated, String tags) {
        this.id = id;
        this.horoId = horoId;
        this.horogroupId = horogroupId;
        this.interval = interval;
        this.sortOrder = sortOrder;
        this.name = name;
        this.shortName = shortName;
        this.mediumName = mediumName;
        this.longName = longName;
        this.shareName = shareName;
        this.contentType = contentType;
        this.fallBackIconName = fallBackIconName;
        this.lastUpdated = lastUpdated;
        this.tags = tags;
    }

    public List<Horoscope> getHoroscope() {
        return horoscope;
    }

}
