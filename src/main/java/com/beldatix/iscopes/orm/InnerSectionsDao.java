/*
 * Converts InnerSections objects to and from rows of the INNER_SECTIONS table for greenDAO's
 * AbstractDao. Column position links every method: Property ordinal n is cursor column offset+n in
 * the readEntity methods and bind index n+1 in bindValues. createTable declares the columns in
 * that same order. After an insert, updateKeyAfterInsert stores the SQLite row id in the entity so
 * getKey can return it.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "INNER_SECTIONS".
*/
public class InnerSectionsDao extends AbstractDao<InnerSections, Long> {

    public static final String TABLENAME = "INNER_SECTIONS";

    /**
     * Properties of entity InnerSections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only Id is marked as the primary key, and it maps to the _id column. For example,
         * SectionRelation, ordinal 6, is read at offset+6 and bound at index 7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InnerSectionId = new Property(1, Integer.class, "innerSectionId", false, "INNER_SECTION_ID");
        public final static Property OuterSectionId = new Property(2, Integer.class, "outerSectionId", false, "OUTER_SECTION_ID");
        public final static Property SectionTitle = new Property(3, String.class, "sectionTitle", false, "SECTION_TITLE");
        public final static Property SectionImageUrl = new Property(4, String.class, "sectionImageUrl", false, "SECTION_IMAGE_URL");
        public final static Property SectionDescription = new Property(5, String.class, "sectionDescription", false, "SECTION_DESCRIPTION");
        public final static Property SectionRelation = new Property(6, String.class, "sectionRelation", false, "SECTION_RELATION");
    }

    public InnerSectionsDao(DaoConfig config) {
        super(config);
    }

    public InnerSectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it SQLite's rowid, so an insert with no id
        // bound gets a new key.
        db.execSQL("CREATE TABLE " + constraint + "'INNER_SECTIONS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'INNER_SECTION_ID' INTEGER," + // 1: innerSectionId
                "'OUTER_SECTION_ID' INTEGER," + // 2: outerSectionId
                "'SECTION_TITLE' TEXT," + // 3: sectionTitle
                "'SECTION_IMAGE_URL' TEXT," + // 4: sectionImageUrl
                "'SECTION_DESCRIPTION' TEXT," + // 5: sectionDescription
                "'SECTION_RELATION' TEXT);"); // 6: sectionRelation
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the statement raises an error if the table is missing; true adds IF
        // EXISTS so it does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'INNER_SECTIONS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, InnerSections entity) {
        // Resets all parameters first, because null fields below are skipped and would otherwise
        // keep values bound for a previous entity.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // Leaving id unbound when null inserts NULL into _id, which lets SQLite choose the
            // key.
            stmt.bindLong(1, id);
        }

        Integer innerSectionId = entity.innerSectionId;
        if (innerSectionId != null) {
            stmt.bindLong(2, innerSectionId);
        }

        Integer outerSectionId = entity.outerSectionId;
        if (outerSectionId != null) {
            stmt.bindLong(3, outerSectionId);
        }

        String sectionTitle = entity.sectionTitle;
        if (sectionTitle != null) {
            stmt.bindString(4, sectionTitle);
        }

        String sectionImageUrl = entity.sectionImageUrl;
        if (sectionImageUrl != null) {
            stmt.bindString(5, sectionImageUrl);
        }

        String sectionDescription = entity.sectionDescription;
        if (sectionDescription != null) {
            stmt.bindString(6, sectionDescription);
        }

        String sectionRelation = entity.sectionRelation;
        if (sectionRelation != null) {
            // sectionRelation is the seventh column, so its 1-based bind index is 7.
            stmt.bindString(7, sectionRelation);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, which need not be 0
        // when the row holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public InnerSections readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields, so objects read back can hold null strings where new
        // ones start with empty strings. For offset 0, columns 0 to 6 map to id through
        // sectionRelation.
        InnerSections entity = new InnerSections( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // innerSectionId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // outerSectionId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sectionTitle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sectionImageUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sectionDescription
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // sectionRelation
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, InnerSections entity, int offset) {
        // Reuses the given instance, overwriting all seven fields, with null for NULL columns.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.innerSectionId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.outerSectionId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.sectionTitle = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.sectionImageUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.sectionDescription = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.sectionRelation = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(InnerSections entity, long rowId) {
        // Copies the database-assigned row id into the entity, so a later getKey returns it.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(InnerSections entity) {
        // A null entity and an entity not yet given an id both give null.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true lets the base DAO update existing rows of this entity.
        return true;
    }

}
