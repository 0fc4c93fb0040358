/*
 * Holds one HOROMENU row plus an in-memory list of Horogroup objects that HoromenuDao neither
 * stores nor loads.
 */
package com.beldatix.iscopes.orm;

import java.util.ArrayList;

/**
 * Entity mapped to table "HOROMENU".
 */
public class Horomenu {

    public Long id;
    public Integer horosignId;
    public Integer horotypeId;
    public String date = "";
    public String menuDate = "";

    /**
     * Every constructor leaves this as a new empty list; no column backs it.
     */
    public ArrayList<Horogroup> horogroup = new ArrayList<Horogroup>();

    public Horomenu() {
    }

    public Horomenu(Long id) {
        this.id = id;
    }

    public Horomenu(Long id, Integer horosignId, Integer horotypeId, String date, String menuDate) {
        this.id = id;
        this.horosignId = horosignId;
        this.horotypeId = horotypeId;
        this.date = date;
        this.menuDate = menuDate;
    }

    /**
     * Returns the list itself, so callers that add to it change this entity.
     */
    public ArrayList<Horogroup> getHorogroup() {
        return horogroup;
    }

}
