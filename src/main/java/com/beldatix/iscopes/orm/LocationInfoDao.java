/*
 * Reads and writes LocationInfo objects in the LOCATION_INFO table through greenDAO's AbstractDao.
 * Apart from the integer _id key, every column is TEXT, so bindValues uses bindString and the
 * readEntity methods use getString for fields 1 to 10. Column position must agree across the
 * Property ordinals, the CREATE TABLE order, the bind indexes and the cursor offsets. After an
 * insert, the new row id is copied back into the entity.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "LOCATION_INFO".
*/
public class LocationInfoDao extends AbstractDao<LocationInfo, Long> {

    /**
     * Repeated literally in createTable and dropTable, so all three must change together.
     */
    public static final String TABLENAME = "LOCATION_INFO";

    /**
     * Properties of entity LocationInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used as the cursor offset, and the bind index
         * is one higher; for example, TzMinute is ordinal 10 and bind index 11.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property County = new Property(1, String.class, "county", false, "COUNTY");
        public final static Property State = new Property(2, String.class, "state", false, "STATE");
        public final static Property City = new Property(3, String.class, "city", false, "CITY");
        public final static Property Country = new Property(4, String.class, "country", false, "COUNTRY");
        public final static Property Longitude = new Property(5, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(6, String.class, "latitude", false, "LATITUDE");
        public final static Property Dst = new Property(7, String.class, "dst", false, "DST");
        public final static Property TzDir = new Property(8, String.class, "tzDir", false, "TZ_DIR");
        public final static Property TzHour = new Property(9, String.class, "tzHour", false, "TZ_HOUR");
        public final static Property TzMinute = new Property(10, String.class, "tzMinute", false, "TZ_MINUTE");
    }

    public LocationInfoDao(DaoConfig config) {
        super(config);
    }

    public LocationInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when ifNotExists is true, so a repeat call on an existing table
        // does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, and the ten text columns follow in
        // ordinal order; a NULL _id on insert gets a new key.
        db.execSQL("CREATE TABLE " + constraint + "'LOCATION_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'COUNTY' TEXT," + // 1: county
                "'STATE' TEXT," + // 2: state
                "'CITY' TEXT," + // 3: city
                "'COUNTRY' TEXT," + // 4: country
                "'LONGITUDE' TEXT," + // 5: longitude
                "'LATITUDE' TEXT," + // 6: latitude
                "'DST' TEXT," + // 7: dst
                "'TZ_DIR' TEXT," + // 8: tzDir
                "'TZ_HOUR' TEXT," + // 9: tzHour
                "'TZ_MINUTE' TEXT);"); // 10: tzMinute
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'LOCATION_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, LocationInfo entity) {
        // The statement can be reused for several entities, and null fields are skipped rather
        // than bound, so clearing here is what turns them into NULL.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // An unset id stays unbound, inserting NULL so that SQLite assigns the key that
            // updateKeyAfterInsert later stores.
            stmt.bindLong(1, id);
        }

        String county = entity.county;
        if (county != null) {
            stmt.bindString(2, county);
        }

        String state = entity.state;
        if (state != null) {
            stmt.bindString(3, state);
        }

        String city = entity.city;
        if (city != null) {
            stmt.bindString(4, city);
        }

        String country = entity.country;
        if (country != null) {
            stmt.bindString(5, country);
        }

        String longitude = entity.longitude;
        if (longitude != null) {
            // Longitude is bound as text exactly as held, with no numeric check or conversion.
            stmt.bindString(6, longitude);
        }

        String latitude = entity.latitude;
        if (latitude != null) {
            stmt.bindString(7, latitude);
        }

        String dst = entity.dst;
        if (dst != null) {
            stmt.bindString(8, dst);
        }

        String tzDir = entity.tzDir;
        if (tzDir != null) {
            stmt.bindString(9, tzDir);
        }

        String tzHour = entity.tzHour;
        if (tzHour != null) {
            stmt.bindString(10, tzHour);
        }

        String tzMinute = entity.tzMinute;
        if (tzMinute != null) {
            stmt.bindString(11, tzMinute);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset+0, the first of this entity's columns in the cursor row; a NULL
        // there gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public LocationInfo readEntity(Cursor cursor, int offset) {
        // Reads eleven columns in ordinal order starting at offset. With offset 2, id is column 2
        // and tzMinute is column 12, and a NULL column becomes a null field rather than the
        // empty-string default.
        LocationInfo entity = new LocationInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // county
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // state
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // city
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // country
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // longitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // latitude
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dst
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // tzDir
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // tzHour
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // tzMinute
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LocationInfo entity, int offset) {
        // Refills an existing instance in place, using the same column-to-field mapping as the
        // constructor path above.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.county = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.state = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.city = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.country = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.longitude = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.latitude = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.dst = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.tzDir = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.tzHour = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.tzMinute = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LocationInfo entity, long rowId) {
        // rowId comes from the insert; writing it to entity.id keeps the object linked to its row
        // for later updates and deletes by key.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(LocationInfo entity) {
        // Null for a null entity, and also for one whose id has not been set or assigned.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true means the base DAO accepts updates of rows already stored.
        return true;
    }

}
