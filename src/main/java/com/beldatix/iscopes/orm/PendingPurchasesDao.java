/*
 * Maps PendingPurchases objects to rows of the PENDING_PURCHASES SQLite table for greenDAO's
 * AbstractDao, which drives the hooks below. Writes go through bindValues, which fills the five
 * statement parameters in column order. Reads go through readKey and the two readEntity methods,
 * which take columns from a cursor starting at a given offset. Properties, createTable, the bind
 * indexes (ordinal plus one) and the cursor positions (offset plus ordinal) share one column
 * order, so all four must change together. After an insert, updateKeyAfterInsert stores SQLite's
 * row id in the entity's id.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PENDING_PURCHASES".
*/
public class PendingPurchasesDao extends AbstractDao<PendingPurchases, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "PENDING_PURCHASES";

    /**
     * Properties of entity PendingPurchases.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The only key property; "_id" is an INTEGER PRIMARY KEY, so SQLite fills it with the row
         * id when an insert binds it as NULL.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, Integer.class, "productId", false, "PRODUCT_ID");
        public final static Property PurchaseId = new Property(2, Integer.class, "purchaseId", false, "PURCHASE_ID");
        public final static Property PhoneNumber = new Property(3, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property Message = new Property(4, String.class, "message", false, "MESSAGE");
    }

    public PendingPurchasesDao(DaoConfig config) {
        super(config);
    }

    public PendingPurchasesDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No NOT NULL or foreign-key constraints are declared, so every column except the key may
        // hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "'PENDING_PURCHASES' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PRODUCT_ID' INTEGER," + // 1: productId
                "'PURCHASE_ID' INTEGER," + // 2: purchaseId
                "'PHONE_NUMBER' TEXT," + // 3: phoneNumber
                "'MESSAGE' TEXT);"); // 4: message
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PENDING_PURCHASES'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PendingPurchases entity) {
        // Any parameter left unbound after this reads as NULL, which is how null fields are
        // stored; without the clear, a reused statement would keep the previous entity's values.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            // When id is null, parameter 1 stays NULL and SQLite assigns the next row id, e.g. 5
            // if the largest existing _id is 4.
            stmt.bindLong(1, id);
        }

        Integer productId = entity.productId;
        if (productId != null) {
            stmt.bindLong(2, productId);
        }

        Integer purchaseId = entity.purchaseId;
        if (purchaseId != null) {
            stmt.bindLong(3, purchaseId);
        }

        String phoneNumber = entity.phoneNumber;
        if (phoneNumber != null) {
            stmt.bindString(4, phoneNumber);
        }

        String message = entity.message;
        if (message != null) {
            stmt.bindString(5, message);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column; a NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public PendingPurchases readEntity(Cursor cursor, int offset) {
        // Builds a new instance; with offset 0 the columns are read from positions 0 to 4, with
        // offset 3 (another table's columns first) from 3 to 7.
        PendingPurchases entity = new PendingPurchases( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // purchaseId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // phoneNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // message
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PendingPurchases entity, int offset) {
        // Overwrites every field of an existing instance, with null where the column is NULL, so a
        // fresh read replaces all earlier values.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.productId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.purchaseId = cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2);
        entity.phoneNumber = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.message = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PendingPurchases entity, long rowId) {
        // Copies the row id from the insert back into the entity so later updates and deletes find
        // its row.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PendingPurchases entity) {
        // A null entity and one never inserted both yield a null key.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Tells AbstractDao the entity's fields may be written, which it relies on before calling
        // updateKeyAfterInsert.
        return true;
    }

}
