/*
 * Maps Favorites objects to the FAVORITES table for greenDAO. Properties fixes each field's
 * ordinal and column. Those ordinals are the cursor offsets read in readKey and readEntity, and
 * one less than the statement slots filled in bindValues, so all three must change together.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FAVORITES".
*/
public class FavoritesDao extends AbstractDao<Favorites, Long> {

    public static final String TABLENAME = "FAVORITES";
    
    /**
     * Properties of entity Favorites.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties{
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HorogroupId = new Property(1, Integer.class, "horogroupId", false, "HOROGROUP_ID");
        public final static Property HorotypeId = new Property(2, Integer.class, "horotypeId", false, "HOROTYPE_ID");
    }


    public FavoritesDao(DaoConfig config) {
        super(config);
    }
    
    public FavoritesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so an insert
        // that leaves id null gets the next rowid as its key.
        db.execSQL("CREATE TABLE " + constraint + "'FAVORITES' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HOROGROUP_ID' INTEGER," + // 1: horogroupId
                "'HOROTYPE_ID' INTEGER);"); // 2: horotypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAVORITES'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Favorites entity) {
        // The statement is reused from one entity to the next, and null fields are skipped below.
        // Clearing first makes those fields NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer horogroupId = entity.horogroupId;
        if (horogroupId != null) {
            // The Integer is widened to long here and read back with getInt, so stored values stay
            // within int range.
            stmt.bindLong(2, horogroupId);
        }
 
        Integer horotypeId = entity.horotypeId;
        if (horotypeId != null) {
            stmt.bindLong(3, horotypeId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; the key is always the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Favorites readEntity(Cursor cursor, int offset) {
        Favorites entity = new Favorites( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // horogroupId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // horotypeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Favorites entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.horogroupId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.horotypeId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Favorites entity, long rowId) {
        // Example: inserting id null, horogroupId 4 and horotypeId 7 leaves slot 1 NULL and SQLite
        // assigns, say, rowid 12. This then sets entity.id to 12, so a later update or delete can
        // find the row.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Favorites entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Allows update() for this entity, which matches the row by the key from getKey, so the
        // entity needs a non-null id.
        return true;
    }
    
}
