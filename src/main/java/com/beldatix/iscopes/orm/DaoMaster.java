/*
 * Sets up the app's SQLite schema and hands out sessions for it. Tables are created and removed
 * through each DAO's static createTable and dropTable, in one fixed order of fifteen tables.
 * OpenHelper ties table creation to Android's database lifecycle, and DevOpenHelper rebuilds every
 * table when the version changes. The constructor registers the same fifteen DAO classes with the
 * greenDAO base, which keeps one config per class in daoConfigMap. newSession hands that map to
 * DaoSession, so the set of DAO classes registered here and the set DaoSession looks up must
 * match.
 */
package com.beldatix.iscopes.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Creates a {@link SQLiteDatabase}, generates all {@link AbstractDao} objects, registers them with
 * {@link AbstractDaoMaster}.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to SQLiteOpenHelper and to the greenDAO base. Raising it makes Android call
     * onUpgrade on any existing database whose stored version is lower, for example stored 2
     * against 3 here.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Creates all tables; called from {@link OpenHelper#onCreate(SQLiteDatabase)}.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        //NOTE: will create tables in the order below
        HoroscopeDao.createTable(db, ifNotExists);
        HorotypeDao.createTable(db, ifNotExists);
        HorogroupDao.createTable(db, ifNotExists);
        HoromenuDao.createTable(db, ifNotExists);
        BirthdetailsDao.createTable(db, ifNotExists);
        FavoritesDao.createTable(db, ifNotExists);
        AppDataDao.createTable(db, ifNotExists);
        BirthInfoForPurchasedReadingsDao.createTable(db, ifNotExists);
        PendingPurchasesDao.createTable(db,ifNotExists);
        ProductInfoDao.createTable(db,ifNotExists);
        ReadingsDao.createTable(db,ifNotExists);
        SectionsDao.createTable(db, ifNotExists);
        LocationInfoDao.createTable(db, ifNotExists);
        InnerSectionsDao.createTable(db,ifNotExists);
        OuterSectionsDao.createTable(db,ifNotExists);
    }
    
    /** Drops all tables in the database when updating schema version */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        //NOTE: will drop tables in the order below
        HoroscopeDao.dropTable(db, ifExists);
        HorotypeDao.dropTable(db, ifExists);
        HorogroupDao.dropTable(db, ifExists);
        HoromenuDao.dropTable(db, ifExists);
        BirthdetailsDao.dropTable(db, ifExists);
        FavoritesDao.dropTable(db, ifExists);
        AppDataDao.dropTable(db, ifExists);
        BirthInfoForPurchasedReadingsDao.dropTable(db, ifExists);
        PendingPurchasesDao.dropTable(db, ifExists);
        ProductInfoDao.dropTable(db,ifExists);
        ReadingsDao.dropTable(db, ifExists);
        SectionsDao.dropTable(db, ifExists);
        LocationInfoDao.dropTable(db, ifExists);
        InnerSectionsDao.dropTable(db,ifExists);
        OuterSectionsDao.dropTable(db,ifExists);


    }
    
    /**
     * Left abstract because onUpgrade is not implemented here, so a subclass must decide how
     * stored data survives a schema version change.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passing false gives a plain CREATE TABLE, which throws if the table already exists;
            // onCreate runs only for a database that has no tables of this schema yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table that is not present does not make the drop throw. Every
            // row in all fifteen tables is lost before onCreate rebuilds them empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registerDaoClass call adds a config for that DAO class to daoConfigMap. DaoSession
     * looks up every one of them by class, so leaving a class out here makes session creation
     * fail.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HoroscopeDao.class);
        registerDaoClass(HorotypeDao.class);
        registerDaoClass(HorogroupDao.class);
        registerDaoClass(HoromenuDao.class);
        registerDaoClass(BirthdetailsDao.class);
        registerDaoClass(FavoritesDao.class);
        registerDaoClass(AppDataDao.class);
        registerDaoClass(BirthInfoForPurchasedReadingsDao.class);
        registerDaoClass(PendingPurchasesDao.class);
        registerDaoClass(ProductInfoDao.class);
        registerDaoClass(ReadingsDao.class);
        registerDaoClass(SectionsDao.class);
        registerDaoClass(LocationInfoDao.class);
        registerDaoClass(InnerSectionsDao.class);
        registerDaoClass(OuterSectionsDao.class);


    }
    
    @Override
    public DaoSession newSession() {
        // Session scope makes each session cache loaded entities by key, so loading the same row
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
