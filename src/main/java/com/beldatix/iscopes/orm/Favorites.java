/*
 * Plain holder for one FAVORITES row, pairing a horogroupId with a horotypeId; a null id lets the
 * database assign the key on insert.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "FAVORITES".
 */
public class Favorites {

    public Long id;
    public Integer horogroupId;
    public Integer horotypeId;

    public Favorites() {
    }

    public Favorites(Long id) {
        this.id = id;
    }

    public Favorites(Long id, Integer horogroupId, Integer horotypeId) {
        this.id = id;
        this.horogroupId = horogroupId;
        this.horotypeId = horotypeId;
    }

}
