/*
 * Maps Readings objects to the READINGS table for greenDAO's AbstractDao, whose key type is Long
 * while the entity keeps its key as an Integer readingId. bindValues writes six fields as
 * parameters 1 to 6, and readKey and the readEntity methods read columns starting at a cursor
 * offset. updateKeyAfterInsert and getKey convert the key between the two widths. Properties,
 * createTable, the bind indexes and the cursor positions share one column order and must change
 * together.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "READINGS".
*/
public class ReadingsDao extends AbstractDao<Readings, Long> {

    /**
     * createTable and dropTable repeat this name as a literal, so the three must stay equal.
     */
    public static final String TABLENAME = "READINGS";

    /**
     * Properties of entity Readings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property is typed Integer and named READING_ID rather than "_id", matching the
         * entity field.
         */
        public final static Property ReadingId = new Property(0, Integer.class, "readingId", true, "READING_ID");
        public final static Property ProductId = new Property(1, Integer.class, "productId", false, "PRODUCT_ID");
        public final static Property CoverTitle = new Property(2, String.class, "coverTitle", false, "COVER_TITLE");
        public final static Property CoverSubTitle = new Property(3, String.class, "coverSubTitle", false, "COVER_SUB_TITLE");
        public final static Property CoverByLine = new Property(4, String.class, "coverByLine", false, "COVER_BY_LINE");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
    }

    public ReadingsDao(DaoConfig config) {
        super(config);
    }

    public ReadingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses a deleted row's id: after rows 1 to 3 and a
        // delete of row 3, the next insert gets 4, not 3.
        db.execSQL("CREATE TABLE " + constraint + "'READINGS' (" + //
                "'READING_ID' INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: readingId
                "'PRODUCT_ID' INTEGER," + // 1: productId
                "'COVER_TITLE' TEXT," + // 2: coverTitle
                "'COVER_SUB_TITLE' TEXT," + // 3: coverSubTitle
                "'COVER_BY_LINE' TEXT," + // 4: coverByLine
                "'TIME' TEXT);"); // 5: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'READINGS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Readings entity) {
        // After clearing, any parameter not bound below is NULL, so null fields are written as
        // NULL.
        stmt.clearBindings();

        Integer readingId = entity.readingId;
        // A null readingId leaves parameter 1 NULL, so SQLite picks the id on insert.
        if (readingId != null) {
            stmt.bindLong(1, readingId);
        }

        Integer productId = entity.productId;
        if (productId != null) {
            stmt.bindLong(2, productId);
        }

        String coverTitle = entity.coverTitle;
        if (coverTitle != null) {
            stmt.bindString(3, coverTitle);
        }

        String coverSubTitle = entity.coverSubTitle;
        if (coverSubTitle != null) {
            stmt.bindString(4, coverSubTitle);
        }

        String coverByLine = entity.coverByLine;
        if (coverByLine != null) {
            stmt.bindString(5, coverByLine);
        }

        String time = entity.time;
        if (time != null) {
            stmt.bindString(6, time);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is read as a long here, while readEntity reads the same column as an int.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Readings readEntity(Cursor cursor, int offset) {
        // NULL text columns come back as null, not as the empty-string defaults; with offset 2 the
        // six columns are read from positions 2 to 7.
        Readings entity = new Readings( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // readingId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // coverTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // coverSubTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // coverByLine
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // time
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Readings entity, int offset) {
        // Updates an existing instance in place from the same six columns, nulls included.
        entity.readingId = cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
        entity.productId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.coverTitle = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.coverSubTitle = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.coverByLine = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.time = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Readings entity, long rowId) {
        // The row id is narrowed to int to fit readingId, while the full long is returned as the
        // key; row id 42 stores 42 and returns 42L.
        entity.readingId = (int) rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Readings entity) {
        if(entity != null) {
            // Widens the Integer key to Long for AbstractDao; a reading not yet inserted has a
            // null readingId and gives a null key.
            return entity.readingId != null ? Long.valueOf(entity.readingId) : null;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao write the inserted id back through updateKeyAfterInsert.
        return true;
    }

}
