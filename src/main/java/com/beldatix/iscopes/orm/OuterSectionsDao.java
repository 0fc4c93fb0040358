/*
 * Maps OuterSections objects to the three-column OUTER_SECTIONS table for greenDAO's AbstractDao,
 * binding all three columns as longs and reading them back by cursor offset. Column ordinals, bind
 * indexes (ordinal plus one) and cursor offsets must stay in the same order as the CREATE TABLE
 * statement.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "OUTER_SECTIONS".
*/
public class OuterSectionsDao extends AbstractDao<OuterSections, Long> {

    public static final String TABLENAME = "OUTER_SECTIONS";

    /**
     * Properties of entity OuterSections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 2 are the cursor offsets read in readEntity; bindValues uses indexes 1 to
         * 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReadingId = new Property(1, Integer.class, "readingId", false, "READING_ID");
        public final static Property OuterSectionId = new Property(2, Integer.class, "outerSectionId", false, "OUTER_SECTION_ID");
    }

    public OuterSectionsDao(DaoConfig config) {
        super(config);
    }

    public OuterSectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id, declared INTEGER PRIMARY KEY, is the SQLite rowid, so an insert with a null id
        // receives a generated key.
        db.execSQL("CREATE TABLE " + constraint + "'OUTER_SECTIONS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'READING_ID' INTEGER," + // 1: readingId
                "'OUTER_SECTION_ID' INTEGER);"); // 2: outerSectionId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'OUTER_SECTIONS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, OuterSections entity) {
        // Needed because null fields are skipped below; without it, a reused statement would carry
        // over the previous entity's values.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer readingId = entity.readingId;
        if (readingId != null) {
            // readingId widens from int to long for binding, so the stored value is unchanged.
            stmt.bindLong(2, readingId);
        }

        Integer outerSectionId = entity.outerSectionId;
        if (outerSectionId != null) {
            stmt.bindLong(3, outerSectionId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public OuterSections readEntity(Cursor cursor, int offset) {
        // Each column becomes null when NULL. With offset 4, id, readingId and outerSectionId come
        // from columns 4, 5 and 6.
        OuterSections entity = new OuterSections( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // readingId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // outerSectionId
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OuterSections entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.readingId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.outerSectionId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(OuterSections entity, long rowId) {
        // Stores the insert's row id in the entity so getKey returns it afterwards.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(OuterSections entity) {
        // Returns null for a null entity or for one with no id yet.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true allows the base DAO to update stored rows of this entity.
        return true;
    }

}
