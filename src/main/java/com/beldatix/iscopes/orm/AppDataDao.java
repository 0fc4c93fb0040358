/*
 * Maps AppData objects to APP_DATA rows for greenDAO's AbstractDao, which calls these hooks when
 * it inserts, updates and loads. Column order is fixed: 0 is _id, 1 is SIGN_ID and 2 is
 * IS_MY_HOROSCOPE_ENABLED. Properties, createTable, the 1-based binds and the offset-based reads
 * must all agree on this order. Null fields are left unbound, stored as NULL and read back as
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
 * DAO for table "APP_DATA".
*/
public class AppDataDao extends AbstractDao<AppData, Long> {

    public static final String TABLENAME = "APP_DATA";

    /**
     * Properties of entity AppData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column's ordinal, matching the cursor offset; true marks _id
         * as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SignId = new Property(1, Integer.class, "signId", false, "SIGN_ID");
        public final static Property IsMyHoroscopeEnabled = new Property(2, Integer.class, "isMyHoroscopeEnabled", false, "IS_MY_HOROSCOPE_ENABLED");
    }

    public AppDataDao(DaoConfig config) {
        super(config);
    }

    public AppDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so inserting with a null id gets a
        // generated one.
        db.execSQL("CREATE TABLE " + constraint + "'APP_DATA' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'SIGN_ID' INTEGER," + // 1: signId
                "'IS_MY_HOROSCOPE_ENABLED' INTEGER);"); // 2: isMyHoroscopeEnabled
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'APP_DATA'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, AppData entity) {
        // The statement is reused, and clearing resets every parameter to NULL, so a field skipped
        // below is stored as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // SQLite parameters count from 1, so column n binds at n+1; _id binds at 1.
            stmt.bindLong(1, id);
        }

        Integer signId = entity.signId;
        if (signId != null) {
            stmt.bindLong(2, signId);
        }

        Integer isMyHoroscopeEnabled = entity.isMyHoroscopeEnabled;
        if (isMyHoroscopeEnabled != null) {
            stmt.bindLong(3, isMyHoroscopeEnabled);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, where this table's columns start within a possibly
        // wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public AppData readEntity(Cursor cursor, int offset) {
        // A NULL column becomes null instead of the 0 that getInt or getLong would return.
        AppData entity = new AppData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // signId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // isMyHoroscopeEnabled
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AppData entity, int offset) {
        // Refills an existing object in place, in the same column order as the constructor path.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.signId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.isMyHoroscopeEnabled = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(AppData entity, long rowId) {
        // The generated rowid becomes the id, so an entity inserted with a null id as row 5 gets
        // id 5.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(AppData entity) {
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
        // Returning true lets AbstractDao update rows of this table.
        return true;
    }

}
