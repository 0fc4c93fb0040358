/*
 * Maps BirthInfoForPurchasedReadings objects to their table for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates and loads. There are sixteen columns in fixed order:
 * _id at index 0, fourteen text fields at 1 to 14, and READING_ID at 15. Properties ordinals,
 * createTable, the 1-based binds and the offset-based reads must all stay aligned, so a new column
 * has to take the same position in all four. Null fields are stored as SQL NULL and read back as
 * null.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BIRTH_INFO_FOR_PURCHASED_READINGS".
*/
public class BirthInfoForPurchasedReadingsDao extends AbstractDao<BirthInfoForPurchasedReadings, Long> {

    /**
     * The same name that createTable and dropTable quote in their SQL.
     */
    public static final String TABLENAME = "BIRTH_INFO_FOR_PURCHASED_READINGS";

    /**
     * Properties of entity BirthInfoForPurchasedReadings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name; the
         * ordinal equals the column's offset from the start of this table's columns in a cursor.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BirthName = new Property(1, String.class, "birthName", false, "BIRTH_NAME");
        public final static Property BirthDate = new Property(2, String.class, "birthDate", false, "BIRTH_DATE");
        public final static Property BirthTime = new Property(3, String.class, "birthTime", false, "BIRTH_TIME");
        public final static Property BirthCity = new Property(4, String.class, "birthCity", false, "BIRTH_CITY");
        public final static Property BirthState = new Property(5, String.class, "birthState", false, "BIRTH_STATE");
        public final static Property BirthCountry = new Property(6, String.class, "birthCountry", false, "BIRTH_COUNTRY");
        public final static Property County = new Property(7, String.class, "county", false, "COUNTY");
        /**
         * Coordinates are declared String, so they are stored as TEXT and compare as text:
         * ordering queries sort lexically, placing "10.5" before "9.2".
         */
        public final static Property Longitude = new Property(8, String.class, "longitude", false, "LONGITUDE");
        public final static Property Latitude = new Property(9, String.class, "latitude", false, "LATITUDE");
        /**
         * The daylight-saving and time-zone parts are also kept as separate text columns, as held
         * in the entity.
         */
        public final static Property Dst = new Property(10, String.class, "dst", false, "DST");
        public final static Property Tzdir = new Property(11, String.class, "tzdir", false, "TZDIR");
        public final static Property Tzhour = new Property(12, String.class, "tzhour", false, "TZHOUR");
        public final static Property Tzminute = new Property(13, String.class, "tzminute", false, "TZMINUTE");
        public final static Property Gender = new Property(14, String.class, "gender", false, "GENDER");
        /**
         * The only integer column besides _id; queries that select rows by reading go through this
         * property.
         */
        public final static Property ReadingId = new Property(15, Integer.class, "readingId", false, "READING_ID");
    }

    public BirthInfoForPurchasedReadingsDao(DaoConfig config) {
        super(config);
    }

    public BirthInfoForPurchasedReadingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists, "IF NOT EXISTS " makes repeated creation do nothing when the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The trailing comments give each column's index, which must match Properties and the
        // readers below.
        db.execSQL("CREATE TABLE " + constraint + "'BIRTH_INFO_FOR_PURCHASED_READINGS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BIRTH_NAME' TEXT," + // 1: birthName
                "'BIRTH_DATE' TEXT," + // 2: birthDate
                "'BIRTH_TIME' TEXT," + // 3: birthTime
                "'BIRTH_CITY' TEXT," + // 4: birthCity
                "'BIRTH_STATE' TEXT," + // 5: birthState
                "'BIRTH_COUNTRY' TEXT," + // 6: birthCountry
                "'COUNTY' TEXT," + // 7: county
                "'LONGITUDE' TEXT," + // 8: longitude
                "'LATITUDE' TEXT," + // 9: latitude
                "'DST' TEXT," + // 10: dst
                "'TZDIR' TEXT," + // 11: tzdir
                "'TZHOUR' TEXT," + // 12: tzhour
                "'TZMINUTE' TEXT," + // 13: tzminute
                "'GENDER' TEXT," + // 14: gender
                "'READING_ID' INTEGER);"); // 15: readingId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists, dropping a table that is absent raises no SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BIRTH_INFO_FOR_PURCHASED_READINGS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BirthInfoForPurchasedReadings entity) {
        // The compiled statement is reused across entities, and clearing resets every parameter to
        // NULL, so a null field skipped below is stored as NULL rather than as the previous
        // entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        // A null id leaves parameter 1 NULL, so SQLite assigns the next rowid, which
        // updateKeyAfterInsert then copies back.
        if (id != null) {
            // Parameters count from 1, so each binds at its column index plus one: _id (0) at 1
            // and READING_ID (15) at 16.
            stmt.bindLong(1, id);
        }

        String birthName = entity.birthName;
        if (birthName != null) {
            // Because birthName defaults to "", a new entity stores empty text here unless the
            // field was set to null.
            stmt.bindString(2, birthName);
        }

        String birthDate = entity.birthDate;
        if (birthDate != null) {
            stmt.bindString(3, birthDate);
        }

        String birthTime = entity.birthTime;
        if (birthTime != null) {
            stmt.bindString(4, birthTime);
        }

        String birthCity = entity.birthCity;
        if (birthCity != null) {
            stmt.bindString(5, birthCity);
        }

        String birthState = entity.birthState;
        if (birthState != null) {
            stmt.bindString(6, birthState);
        }

        String birthCountry = entity.birthCountry;
        if (birthCountry != null) {
            stmt.bindString(7, birthCountry);
        }

        String county = entity.county;
        if (county != null) {
            stmt.bindString(8, county);
        }

        String longitude = entity.longitude;
        if (longitude != null) {
            // Bound exactly as held, with no numeric parsing or checks.
            stmt.bindString(9, longitude);
        }

        String latitude = entity.latitude;
        if (latitude != null) {
            stmt.bindString(10, latitude);
        }

        String dst = entity.dst;
        if (dst != null) {
            stmt.bindString(11, dst);
        }

        String tzdir = entity.tzdir;
        if (tzdir != null) {
            stmt.bindString(12, tzdir);
        }

        String tzhour = entity.tzhour;
        if (tzhour != null) {
            stmt.bindString(13, tzhour);
        }

        String tzminute = entity.tzminute;
        if (tzminute != null) {
            stmt.bindString(14, tzminute);
        }

        String gender = entity.gender;
        if (gender != null) {
            stmt.bindString(15, gender);
        }

        Integer readingId = entity.readingId;
        if (readingId != null) {
            // The Integer is widened to long for bindLong and stored in an INTEGER column.
            stmt.bindLong(16, readingId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset without building an entity; a NULL key gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public BirthInfoForPurchasedReadings readEntity(Cursor cursor, int offset) {
        // All reads shift by offset when this table's columns do not start at cursor index 0; with
        // offset 3, birthName is read from index 4 and readingId from 18.
        BirthInfoForPurchasedReadings entity = new BirthInfoForPurchasedReadings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // birthName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // birthDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // birthTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthCity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthState
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthCountry
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // county
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // longitude
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // latitude
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // dst
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // tzdir
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // tzhour
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // tzminute
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // gender
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15) // readingId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BirthInfoForPurchasedReadings entity, int offset) {
        // Overwrites every field of an existing object, replacing the empty-string defaults with
        // null wherever the column is NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.birthName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.birthDate = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.birthTime = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.birthCity = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.birthState = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.birthCountry = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.county = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.longitude = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.latitude = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.dst = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.tzdir = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.tzhour = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.tzminute = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.gender = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        // A NULL READING_ID gives null rather than the 0 getInt would return.
        entity.readingId = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BirthInfoForPurchasedReadings entity, long rowId) {
        // The generated rowid becomes the id and is returned as the key, so an entity inserted as
        // row 12 gets id 12.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(BirthInfoForPurchasedReadings entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this table.
        return true;
    }

}
