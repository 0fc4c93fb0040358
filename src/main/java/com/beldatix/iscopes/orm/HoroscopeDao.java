/*
 * Maps Horoscope objects to and from the fourteen-column HOROSCOPE table through greenDAO's
 * AbstractDao, which prepares statements, walks cursors and calls these methods. bindValues copies
 * each non-null field into the statement, the constructor-based readEntity builds a new Horoscope
 * from a row, and the other readEntity refreshes an existing one. Properties, the CREATE TABLE
 * text, bindValues and both readers share every column position, so adding or moving a column
 * means changing all of them in step.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "HOROSCOPE".
*/
public class HoroscopeDao extends AbstractDao<Horoscope, Long> {

    /**
     * Same name as in the createTable and dropTable SQL, which spell it out rather than read this
     * constant.
     */
    public static final String TABLENAME = "HOROSCOPE";

    /**
     * Properties of entity Horoscope.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals run 0 to 13 in the same order as the table's columns; querying code uses these
         * Property objects to name columns such as HOROSCOPE_TEXT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property HoroId = new Property(1, Integer.class, "horoId", false, "HORO_ID");
        public final static Property HorosignId = new Property(2, Integer.class, "horosignId", false, "HOROSIGN_ID");
        public final static Property HorotypeId = new Property(3, Integer.class, "horotypeId", false, "HOROTYPE_ID");
        public final static Property SortOrder = new Property(4, Integer.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Date = new Property(5, String.class, "date", false, "DATE");
        public final static Property DateInWords = new Property(6, String.class, "dateInWords", false, "DATE_IN_WORDS");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property HoroscopeText = new Property(8, String.class, "horoscopeText", false, "HOROSCOPE_TEXT");
        public final static Property ShareUrl = new Property(9, String.class, "shareUrl", false, "SHARE_URL");
        public final static Property TinyUrl = new Property(10, String.class, "tinyUrl", false, "TINY_URL");
        public final static Property LowBandwidthUrl = new Property(11, String.class, "lowBandwidthUrl", false, "LOW_BANDWIDTH_URL");
        public final static Property NormalBandwidthUrl = new Property(12, String.class, "normalBandwidthUrl", false, "NORMAL_BANDWIDTH_URL");
        public final static Property HighBandwidthUrl = new Property(13, String.class, "highBandwidthUrl", false, "HIGH_BANDWIDTH_URL");
    }

    public HoroscopeDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session to the base class only; no attachEntity override hands it to entities.
     */
    public HoroscopeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // ifNotExists true makes this a no-op on an existing table; false makes execSQL throw in
        // that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's row id, so an insert with a NULL id gets a new
        // value; the other thirteen columns accept NULL and only _id is a key.
        db.execSQL("CREATE TABLE " + constraint + "'HOROSCOPE' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'HORO_ID' INTEGER," + // 1: horoId
                "'HOROSIGN_ID' INTEGER," + // 2: horosignId
                "'HOROTYPE_ID' INTEGER," + // 3: horotypeId
                "'SORT_ORDER' INTEGER," + // 4: sortOrder
                "'DATE' TEXT," + // 5: date
                "'DATE_IN_WORDS' TEXT," + // 6: dateInWords
                "'NAME' TEXT," + // 7: name
                "'HOROSCOPE_TEXT' TEXT," + // 8: horoscopeText
                "'SHARE_URL' TEXT," + // 9: shareUrl
                "'TINY_URL' TEXT," + // 10: tinyUrl
                "'LOW_BANDWIDTH_URL' TEXT," + // 11: lowBandwidthUrl
                "'NORMAL_BANDWIDTH_URL' TEXT," + // 12: normalBandwidthUrl
                "'HIGH_BANDWIDTH_URL' TEXT);"); // 13: highBandwidthUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists false gives DROP TABLE 'HOROSCOPE', which throws if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'HOROSCOPE'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Horoscope entity) {
        // Statements are reused, so bindings are cleared before each entity; a null field then
        // stays unbound and is stored as NULL rather than as the previous row's value.
        stmt.clearBindings();

        // Bind indexes are 1-based, so each is the Property ordinal plus one: id at ordinal 0
        // binds at 1.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer horoId = entity.horoId;
        if (horoId != null) {
            stmt.bindLong(2, horoId);
        }

        Integer horosignId = entity.horosignId;
        if (horosignId != null) {
            stmt.bindLong(3, horosignId);
        }

        Integer horotypeId = entity.horotypeId;
        if (horotypeId != null) {
            stmt.bindLong(4, horotypeId);
        }

        // sortOrder is an Integer widened to long by bindLong; a null sortOrder leaves SORT_ORDER
        // NULL.
        Integer sortOrder = entity.sortOrder;
        if (sortOrder != null) {
            stmt.bindLong(5, sortOrder);
        }

        String date = entity.date;
        if (date != null) {
            stmt.bindString(6, date);
        }

        String dateInWords = entity.dateInWords;
        if (dateInWords != null) {
            stmt.bindString(7, dateInWords);
        }

        String name = entity.name;
        if (name != null) {
            stmt.bindString(8, name);
        }

        String horoscopeText = entity.horoscopeText;
        if (horoscopeText != null) {
            stmt.bindString(9, horoscopeText);
        }

        String shareUrl = entity.shareUrl;
        if (shareUrl != null) {
            stmt.bindString(10, shareUrl);
        }

        String tinyUrl = entity.tinyUrl;
        if (tinyUrl != null) {
            stmt.bindString(11, tinyUrl);
        }

        String lowBandwidthUrl = entity.lowBandwidthUrl;
        if (lowBandwidthUrl != null) {
            stmt.bindString(12, lowBandwidthUrl);
        }

        String normalBandwidthUrl = entity.normalBandwidthUrl;
        if (normalBandwidthUrl != null) {
            stmt.bindString(13, normalBandwidthUrl);
        }

        // The last column: ordinal 13, so bind index 14, read back at offset + 13.
        String highBandwidthUrl = entity.highBandwidthUrl;
        if (highBandwidthUrl != null) {
            stmt.bindString(14, highBandwidthUrl);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity within the cursor row; the key is read at
        // offset + 0 and is null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Horoscope readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal; with offset 0 the horoscope text comes
        // from column 8 and the high bandwidth URL from column 13. NULL columns become null
        // fields, which getHoroscopeText later turns into its fallback.
        Horoscope entity = new Horoscope( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // horoId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // horosignId
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // horotypeId
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // sortOrder
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // date
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dateInWords
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // horoscopeText
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shareUrl
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // tinyUrl
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // lowBandwidthUrl
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // normalBandwidthUrl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // highBandwidthUrl
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Horoscope entity, int offset) {
        // Writes all fourteen fields into the given instance in the same order, so an entity
        // already held by callers picks up the row's current values.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.horoId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.horosignId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.horotypeId = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.sortOrder = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.date = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.dateInWords = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.name = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.horoscopeText = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.shareUrl = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.tinyUrl = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.lowBandwidthUrl = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.normalBandwidthUrl = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.highBandwidthUrl = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Horoscope entity, long rowId) {
        // rowId comes from the insert; storing it here is what lets getKey find the row
        // afterwards.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(Horoscope entity) {
        // Returns the id field as is, so an entity whose id was never set yields null, as does a
        // null entity.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True allows the base class to write back into the entity, which the key update after
        // insert needs.
        return true;
    }

}
