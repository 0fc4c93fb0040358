/*
 * One APP_DATA row as mapped by AppDataDao: row id, sign id and an integer flag. Each field is
 * nullable because the DAO reads SQL NULL as null.
 */
package com.beldatix.iscopes.orm;

/**
 * Entity mapped to table "APP_DATA".
 */
public class AppData {

    public Long id;
    public Integer signId;
    public Integer isMyHoroscopeEnabled;

    public AppData() {
    }

    public AppData(Long id) {
        this.id = id;
    }

    public AppData(Long id, Integer signId, Integer isMyHoroscopeEnabled) {
        this.id = id;
        this.signId = signId;
        this.isMyHoroscopeEnabled = isMyHoroscopeEnabled;
    }

}
