/*
 * Maps Horogroup objects to and from the HOROGROUP table through greenDAO's AbstractDao, with the
 * same column-order contract as the other DAOs here: Properties ordinals, the CREATE TABLE text,
 * bindValues and both readers must match. Unlike those DAOs it keeps the DaoSession and hands it
 * to each entity in attachEntity, so entities it attaches carry a session reference.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOROGROUP".
*/
public class HorogroupDao extends AbstractDao<Horogroup, Long> {

    public static final String TABLENAME = "HOROGROUP";

    /**
     * Properties of entity Horogroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Six columns with ordinals 0 to 5; ordinal plus one is the bind index, so tags at ordinal
         * 5 binds at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HoroId = new Property(1, Integer.class, "horoId", false, "HORO_ID");
        public final static Property SortOrder = new Property(2, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property ContentType = new Property(4, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property Tags = new Property(5, String.class, "tags", false, "TAGS");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null on.
     */
    private DaoSession daoSession;

    public HorogroupDao(DaoConfig config) {
        super(config);
    }

    public HorogroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // HORO_ID is a plain INTEGER with no foreign key or index; only _id is unique.
        db.execSQL("CREATE TABLE " + constraint + "'HOROGROUP' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HORO_ID' INTEGER," + // 1: horoId
                "'SORT_ORDER' INTEGER," + // 2: sortOrder
                "'NAME' TEXT," + // 3: name
                "'CONTENT_TYPE' TEXT," + // 4: contentType
                "'TAGS' TEXT);"); // 5: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOROGROUP'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Horogroup entity) {
        // Cleared so that null fields stay unbound and become NULL instead of keeping values from
        // the last bound entity.
        stmt.clearBindings();

        // A null id lets SQLite pick the _id on insert; updateKeyAfterInsert copies it back.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer horoId = entity.horoId;
        if (horoId != null) {
            stmt.bindLong(2, horoId);
        }

        Integer sortOrder = entity.sortOrder;
        if (sortOrder != null) {
            stmt.bindLong(3, sortOrder);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }

        String contentType = entity.contentType;
        if (contentType != null) {
            stmt.bindString(5, contentType);
        }

        String tags = entity.tags;
        if (tags != null) {
            stmt.bindString(6, tags);
        }
    }

    @Override
    protected void attachEntity(Horogroup entity) {
        // Calls the base hook before handing over the session; on a DAO built by the one-argument
        // constructor the session passed is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset + 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Horogroup readEntity(Cursor cursor, int offset) {
        // horoId and sortOrder come back through getInt, the reverse of bindLong in bindValues;
        // NULL columns become null fields.
        Horogroup entity = new Horogroup( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // horoId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // sortOrder
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contentType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // tags
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Horogroup entity, int offset) {
        // Refreshes an existing instance in place with the same column order as the
        // constructor-based reader.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.horoId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.sortOrder = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.contentType = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.tags = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Horogroup entity, long rowId) {
        // Stores the SQLite row id so getKey returns it after the insert.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Horogroup entity) {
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
