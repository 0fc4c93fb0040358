/*
 * Moves Sections objects to and from the SECTIONS table for greenDAO's AbstractDao, which calls
 * these hooks when it inserts and loads rows. bindValues fills the four parameters from the
 * fields, and readKey and the readEntity methods read the same four columns from a cursor starting
 * at an offset. updateKeyAfterInsert stores the row id SQLite assigns. Properties, createTable,
 * the bind indexes and the cursor positions share one column order and must keep it.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "SECTIONS".
*/
public class SectionsDao extends AbstractDao<Sections, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so all three must match.
     */
    public static final String TABLENAME = "SECTIONS";

    /**
     * Properties of entity Sections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * READING_ID holds a reading's id, but the table declares no foreign key to READINGS, so
         * deleting a reading leaves its sections in place.
         */
        public final static Property ReadingId = new Property(1, Integer.class, "readingId", false, "READING_ID");
        public final static Property SectionTitle = new Property(2, String.class, "sectionTitle", false, "SECTION_TITLE");
        public final static Property SectionDescription = new Property(3, String.class, "sectionDescription", false, "SECTION_DESCRIPTION");
    }

    public SectionsDao(DaoConfig config) {
        super(config);
    }

    public SectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Without AUTOINCREMENT, once the row with the highest _id is deleted SQLite may hand that
        // id out again.
        db.execSQL("CREATE TABLE " + constraint + "'SECTIONS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'READING_ID' INTEGER," + // 1: readingId
                "'SECTION_TITLE' TEXT," + // 2: sectionTitle
                "'SECTION_DESCRIPTION' TEXT);"); // 3: sectionDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'SECTIONS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Sections entity) {
        // Clearing makes every unbound parameter NULL, which is how null fields below end up
        // stored.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer readingId = entity.readingId;
        if (readingId != null) {
            stmt.bindLong(2, readingId);
        }

        String sectionTitle = entity.sectionTitle;
        if (sectionTitle != null) {
            stmt.bindString(3, sectionTitle);
        }

        String sectionDescription = entity.sectionDescription;
        if (sectionDescription != null) {
            stmt.bindString(4, sectionDescription);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Only the key column is read; NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Sections readEntity(Cursor cursor, int offset) {
        // With offset 0 the four columns come from positions 0 to 3; a NULL text column becomes
        // null, not "".
        Sections entity = new Sections( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // readingId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // sectionTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // sectionDescription
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sections entity, int offset) {
        // Refills an existing instance in place, setting null wherever the column is NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.readingId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.sectionTitle = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.sectionDescription = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Sections entity, long rowId) {
        // Storing the row id lets later updates and deletes of this instance find its row.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Sections entity) {
        // A null entity and an entity never inserted both give null.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao write the new id back into the entity after an insert.
        return true;
    }

}
