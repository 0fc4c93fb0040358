/*
 * Maps Horotype objects to and from the HOROTYPE SQLite table for greenDAO's AbstractDao base
 * class. Column order is fixed in four places that must agree: the Property ordinals, the CREATE
 * TABLE statement, the 1-based bind indexes in bindValues and the cursor offsets in the two
 * readEntity methods. Writes go through bindValues, and after an insert updateKeyAfterInsert
 * copies the new row id back into the entity. Reads go through readKey and readEntity, and
 * _queryHorogroup_Horotype keeps one lazily built query that filters rows by HOROGROUP_ID.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/**
 * DAO for table "HOROTYPE".
*/
public class HorotypeDao extends AbstractDao<Horotype, Long> {

    /**
     * Matches the table name written literally in createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "HOROTYPE";

    /**
     * Properties of entity Horotype.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, field name, primary-key flag and
         * column name. The ordinal is the cursor offset read in readEntity and one less than the
         * bind index in bindValues; for example, HorogroupId has ordinal 2 and bind index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HoroId = new Property(1, Integer.class, "horoId", false, "HORO_ID");
        public final static Property HorogroupId = new Property(2, Integer.class, "horogroupId", false, "HOROGROUP_ID");
        public final static Property Interval = new Property(3, Integer.class, "interval", false, "INTERVAL");
        public final static Property SortOrder = new Property(4, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property ShortName = new Property(6, String.class, "shortName", false, "SHORT_NAME");
        public final static Property MediumName = new Property(7, String.class, "mediumName", false, "MEDIUM_NAME");
        public final static Property LongName = new Property(8, String.class, "longName", false, "LONG_NAME");
        public final static Property ShareName = new Property(9, String.class, "shareName", false, "SHARE_NAME");
        public final static Property ContentType = new Property(10, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property FallBackIconName = new Property(11, String.class, "fallBackIconName", false, "FALL_BACK_ICON_NAME");
        public final static Property LastUpdated = new Property(12, String.class, "lastUpdated", false, "LAST_UPDATED");
        public final static Property Tags = new Property(13, String.class, "tags", false, "TAGS");
    }

    /**
     * Built on the first call to _queryHorogroup_Horotype and reused afterwards; it is created
     * while holding the lock on this DAO.
     */
    private Query<Horotype> horogroup_HorotypeQuery;

    public HorotypeDao(DaoConfig config) {
        super(config);
    }

    public HorotypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'HOROTYPE' (...), so
        // calling this on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert that
        // leaves id NULL lets SQLite pick the key.
        db.execSQL("CREATE TABLE " + constraint + "'HOROTYPE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HORO_ID' INTEGER," + // 1: horoId
                "'HOROGROUP_ID' INTEGER," + // 2: horogroupId
                "'INTERVAL' INTEGER," + // 3: interval
                "'SORT_ORDER' INTEGER," + // 4: sortOrder
                "'NAME' TEXT," + // 5: name
                "'SHORT_NAME' TEXT," + // 6: shortName
                "'MEDIUM_NAME' TEXT," + // 7: mediumName
                "'LONG_NAME' TEXT," + // 8: longName
                "'SHARE_NAME' TEXT," + // 9: shareName
                "'CONTENT_TYPE' TEXT," + // 10: contentType
                "'FALL_BACK_ICON_NAME' TEXT," + // 11: fallBackIconName
                "'LAST_UPDATED' TEXT," + // 12: lastUpdated
                "'TAGS' TEXT);"); // 13: tags
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOROTYPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Horotype entity) {
        // The statement may be reused across entities, and a null field below is simply not bound.
        // Without clearing, that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // A null id leaves parameter 1 unbound and therefore NULL, which lets SQLite assign
            // the row id on insert.
            stmt.bindLong(1, id);
        }

        Integer horoId = entity.horoId;
        if (horoId != null) {
            stmt.bindLong(2, horoId);
        }

        Integer horogroupId = entity.horogroupId;
        if (horogroupId != null) {
            stmt.bindLong(3, horogroupId);
        }

        Integer interval = entity.interval;
        if (interval != null) {
            stmt.bindLong(4, interval);
        }

        Integer sortOrder = entity.sortOrder;
        if (sortOrder != null) {
            stmt.bindLong(5, sortOrder);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(6, name);
        }

        String shortName = entity.shortName;
        if (shortName != null) {
            stmt.bindString(7, shortName);
        }

        String mediumName = entity.mediumName;
        if (mediumName != null) {
            stmt.bindString(8, mediumName);
        }

        String longName = entity.longName;
        if (longName != null) {
            stmt.bindString(9, longName);
        }

        String shareName = entity.shareName;
        if (shareName != null) {
            stmt.bindString(10, shareName);
        }

        String contentType = entity.contentType;
        if (contentType != null) {
            stmt.bindString(11, contentType);
        }

        String fallBackIconName = entity.fallBackIconName;
        if (fallBackIconName != null) {
            stmt.bindString(12, fallBackIconName);
        }

        String lastUpdated = entity.lastUpdated;
        if (lastUpdated != null) {
            stmt.bindString(13, lastUpdated);
        }

        String tags = entity.tags;
        if (tags != null) {
            // Tags has Property ordinal 13, so it binds at 1-based index 14, the last parameter.
            stmt.bindString(14, tags);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at
        // offset+0 even when other columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Horotype readEntity(Cursor cursor, int offset) {
        // Every column is checked with isNull, so objects read back can hold null strings where
        // new ones hold empty strings. With offset 5, for example, id comes from column 5 and tags
        // from column 18.
        Horotype entity = new Horotype( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // horoId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // horogroupId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // interval
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sortOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shortName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mediumName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // longName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shareName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // contentType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fallBackIconName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lastUpdated
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // tags
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Horotype entity, int offset) {
        // Overwrites every column-backed field of an existing instance, leaving its horoscope list
        // untouched; NULL columns set fields to null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.horoId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.horogroupId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.interval = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.sortOrder = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.name = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.shortName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.mediumName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.longName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.shareName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.contentType = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.fallBackIconName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.lastUpdated = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.tags = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Horotype entity, long rowId) {
        // rowId is the value SQLite returned for the insert; storing it in entity.id means getKey
        // returns this row's key from then on.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Horotype entity) {
        // Returns null both for a null entity and for an entity whose id is still unset, such as
        // one not yet inserted.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base DAO that stored rows of this entity may be updated in
        // place.
        return true;
    }

    /** Internal query to resolve the "horotype" to-many relationship of Horogroup. */
    public List<Horotype> _queryHorogroup_Horotype(Long horogroupId) {
        // Only the first call builds the query. Synchronizing on this DAO stops two threads from
        // building it at once, and because the null check is inside the lock, a second thread sees
        // the query the first one stored.
        synchronized (this) {
            if (horogroup_HorotypeQuery == null) {
                QueryBuilder<Horotype> queryBuilder = queryBuilder();
                // eq(null) only reserves a placeholder for HOROGROUP_ID; the real value is set on
                // each call as parameter 0.
                queryBuilder.where(Properties.HorogroupId.eq(null));
                horogroup_HorotypeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for the calling thread, so setting the parameter
        // here does not change the value another thread is using.
        Query<Horotype> query = horogroup_HorotypeQuery.forCurrentThread();
        query.setParameter(0, horogroupId);
        return query.list();
    }

}
