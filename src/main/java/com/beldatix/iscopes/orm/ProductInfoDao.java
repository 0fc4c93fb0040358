/*
 * Converts between ProductInfo objects and rows of the PRODUCT_INFO table for greenDAO's
 * AbstractDao, which calls the hooks here. bindValues writes an entity's five fields as statement
 * parameters 1 to 5. readKey and readEntity rebuild the key or the whole entity from cursor
 * columns starting at an offset, and updateKeyAfterInsert stores the row id SQLite assigns on
 * insert. Properties, createTable, the bind indexes and the cursor offsets all follow one column
 * order, so a column added or moved must change in every one of them.
 */
package com.beldatix.iscopes.orm;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PRODUCT_INFO".
*/
public class ProductInfoDao extends AbstractDao<ProductInfo, Long> {

    /**
     * The same name appears again as a literal inside createTable and dropTable, so a rename needs
     * all three places.
     */
    public static final String TABLENAME = "PRODUCT_INFO";

    /**
     * Properties of entity ProductInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset of the key and, plus one, its bind index.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, Integer.class, "productId", false, "PRODUCT_ID");
        public final static Property ProductTitle = new Property(2, String.class, "productTitle", false, "PRODUCT_TITLE");
        public final static Property ProductImageUrl = new Property(3, String.class, "productImageUrl", false, "PRODUCT_IMAGE_URL");
        public final static Property ProductDescription = new Property(4, String.class, "productDescription", false, "PRODUCT_DESCRIPTION");
    }

    public ProductInfoDao(DaoConfig config) {
        super(config);
    }

    public ProductInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite accepts the single-quoted names as identifiers; only _id is constrained, as the
        // INTEGER PRIMARY KEY that aliases the row id.
        db.execSQL("CREATE TABLE " + constraint + "'PRODUCT_INFO' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'PRODUCT_ID' INTEGER," + // 1: productId
                "'PRODUCT_TITLE' TEXT," + // 2: productTitle
                "'PRODUCT_IMAGE_URL' TEXT," + // 3: productImageUrl
                "'PRODUCT_DESCRIPTION' TEXT);"); // 4: productDescription
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PRODUCT_INFO'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProductInfo entity) {
        // Resets every parameter to NULL, so a field skipped below because it is null is written
        // as NULL and not as the previous entity's value.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer productId = entity.productId;
        if (productId != null) {
            stmt.bindLong(2, productId);
        }

        String productTitle = entity.productTitle;
        // Entities built with the no-argument constructor carry "" here, which is stored as empty
        // text; only an explicit null reaches the table as NULL.
        if (productTitle != null) {
            stmt.bindString(3, productTitle);
        }

        String productImageUrl = entity.productImageUrl;
        if (productImageUrl != null) {
            stmt.bindString(4, productImageUrl);
        }

        String productDescription = entity.productDescription;
        if (productDescription != null) {
            stmt.bindString(5, productDescription);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key alone from the column at the offset; NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public ProductInfo readEntity(Cursor cursor, int offset) {
        // A NULL text column becomes null here, replacing the empty-string defaults the
        // constructor would otherwise leave.
        ProductInfo entity = new ProductInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productTitle
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productImageUrl
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // productDescription
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductInfo entity, int offset) {
        // Refills an existing instance in place from the same columns that readEntity(Cursor, int)
        // reads.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.productId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.productTitle = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.productImageUrl = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.productDescription = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProductInfo entity, long rowId) {
        // The row id from the insert becomes the id, so a following update or delete targets the
        // inserted row.
        entity.id = rowId;
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(ProductInfo entity) {
        // Returns null for a null entity and for one whose id is not yet set.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao write back into entities, such as the new id after an insert.
        return true;
    }

}
