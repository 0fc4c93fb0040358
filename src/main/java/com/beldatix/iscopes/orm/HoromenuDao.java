/*
 * Maps Horomenu objects to and from the HOROMENU table through greenDAO's AbstractDao, writing
 * five columns from the entity's fields and reading them back by position. Properties ordinals,
 * the CREATE TABLE text, bindValues and both readers share one column order. The horogroup list on
 * Horomenu has no column and this DAO keeps no session, so that list is neither saved nor filled
 * when rows load.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOROMENU".
*/
public class HoromenuDao extends AbstractDao<Horomenu, Long> {

    public static final String TABLENAME = "HOROMENU";

    /**
     * Properties of entity Horomenu.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 4; MenuDate at ordinal 4 binds at index 5 and is read at offset + 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HorosignId = new Property(1, Integer.class, "horosignId", false, "HOROSIGN_ID");
        public final static Property HorotypeId = new Property(2, Integer.class, "horotypeId", false, "HOROTYPE_ID");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property MenuDate = new Property(4, String.class, "menuDate", false, "MENU_DATE");
    }

    public HoromenuDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session is passed only to the base class and not kept here.
     */
    public HoromenuDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // Adds IF NOT EXISTS only when asked, so repeated calls with true leave an existing table
        // alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'HOROMENU' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HOROSIGN_ID' INTEGER," + // 1: horosignId
                "'HOROTYPE_ID' INTEGER," + // 2: horotypeId
                "'DATE' TEXT," + // 3: date
                "'MENU_DATE' TEXT);"); // 4: menuDate
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOROMENU'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Horomenu entity) {
        // Clearing first keeps a null field from inheriting a value bound for an earlier entity;
        // unbound parameters are written as NULL.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // horosignId and horotypeId are Integer, so they go through bindLong and come back through
        // getInt.
        Integer horosignId = entity.horosignId;
        if (horosignId != null) {
            stmt.bindLong(2, horosignId);
        }

        Integer horotypeId = entity.horotypeId;
        if (horotypeId != null) {
            stmt.bindLong(3, horotypeId);
        }

        String date = entity.date;
        if (date != null) {
            stmt.bindString(4, date);
        }

        String menuDate = entity.menuDate;
        if (menuDate != null) {
            stmt.bindString(5, menuDate);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // _id sits at offset + 0 of this entity's columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Horomenu readEntity(Cursor cursor, int offset) {
        // The five-argument constructor leaves horogroup as a new empty list, so a loaded menu
        // never carries groups from the database.
        Horomenu entity = new Horomenu( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // horosignId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // horotypeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // menuDate
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Horomenu entity, int offset) {
        // Only the five column fields are overwritten; an existing horogroup list is kept as it
        // is.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.horosignId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.horotypeId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.date = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.menuDate = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Horomenu entity, long rowId) {
        // Copies the new row id into the entity so later updates target that row.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Horomenu entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
