/*
 * Maps Birthdetails objects to and from the BIRTHDETAILS SQLite table for greenDAO's AbstractDao,
 * which owns the statements and cursors and calls these hooks. createTable and dropTable build the
 * schema, bindValues writes an entity's fields into a prepared statement, and the two readEntity
 * methods turn a cursor row back into fields. Properties, the CREATE TABLE text, bindValues and
 * both readers share each field's column position, so all four must change together.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "BIRTHDETAILS".
*/
public class BirthdetailsDao extends AbstractDao<Birthdetails, Long> {

    public static final String TABLENAME = "BIRTHDETAILS";

    /**
     * Properties of entity Birthdetails.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal: bindValues binds at ordinal plus one, and
         * the readers read the cursor at offset plus ordinal. Id is the only primary key and maps
         * to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BirthName = new Property(1, String.class, "birthName", false, "BIRTH_NAME");
        public final static Property BirthDate = new Property(2, String.class, "birthDate", false, "BIRTH_DATE");
        public final static Property BirthTime = new Property(3, String.class, "birthTime", false, "BIRTH_TIME");
        public final static Property BirthCity = new Property(4, String.class, "birthCity", false, "BIRTH_CITY");
        public final static Property BirthState = new Property(5, String.class, "birthState", false, "BIRTH_STATE");
        public final static Property BirthCountry = new Property(6, String.class, "birthCountry", false, "BIRTH_COUNTRY");
        public final static Property Gender = new Property(7, String.class, "gender", false, "GENDER");
        public final static Property Dst = new Property(8, Integer.class, "dst", false, "DST");
        public final static Property Timezone = new Property(9, Integer.class, "timezone", false, "TIMEZONE");
    }

    public BirthdetailsDao(DaoConfig config) {
        super(config);
    }

    public BirthdetailsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS, so it does
        // nothing when the table is already there; with false it fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, so SQLite makes it the row id and picks a value
        // when the insert binds NULL for it.
        db.execSQL("CREATE TABLE " + constraint + "'BIRTHDETAILS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'BIRTH_NAME' TEXT," + // 1: birthName
                "'BIRTH_DATE' TEXT," + // 2: birthDate
                "'BIRTH_TIME' TEXT," + // 3: birthTime
                "'BIRTH_CITY' TEXT," + // 4: birthCity
                "'BIRTH_STATE' TEXT," + // 5: birthState
                "'BIRTH_COUNTRY' TEXT," + // 6: birthCountry
                "'GENDER' TEXT," + // 7: gender
                "'DST' INTEGER," + // 8: dst
                "'TIMEZONE' INTEGER);"); // 9: timezone
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false the SQL is DROP TABLE 'BIRTHDETAILS', which throws when the table is
        // missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BIRTHDETAILS'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Birthdetails entity) {
        // Clearing first matters because the statement is reused across entities: a field that is
        // null here must stay unbound so it is written as NULL, not as the previous entity's
        // value.
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so an insert writes NULL to _id and SQLite assigns
        // the row id, which updateKeyAfterInsert then copies back.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String birthName = entity.birthName;
        if (birthName != null) {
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

        String gender = entity.gender;
        if (gender != null) {
            stmt.bindString(8, gender);
        }

        // Integer fields are widened and bound with bindLong; readEntity narrows them back with
        // getInt.
        Integer dst = entity.dst;
        if (dst != null) {
            stmt.bindLong(9, dst);
        }

        Integer timezone = entity.timezone;
        if (timezone != null) {
            stmt.bindLong(10, timezone);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so _id is at offset + 0; with
        // offset 3 the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Birthdetails readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity through the full constructor, so a NULL text column becomes a null
        // field rather than the empty-string default; a NULL BIRTH_CITY at offset + 4 gives
        // birthCity == null.
        Birthdetails entity = new Birthdetails( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // birthName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // birthDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // birthTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthCity
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // birthState
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // birthCountry
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // gender
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // dst
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9) // timezone
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Birthdetails entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column order and
        // null rules as the other readEntity.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.birthName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.birthDate = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.birthTime = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.birthCity = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.birthState = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.birthCountry = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.gender = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.dst = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.timezone = cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Birthdetails entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it makes getKey return it for
        // later updates and deletes.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Birthdetails entity) {
        // A null entity gives a null key instead of throwing.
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
