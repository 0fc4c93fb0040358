/*
 * Gives one unit of work its own set of DAOs over the shared database. The constructor copies each
 * DAO config that DaoMaster registered and attaches an identity scope of the requested type to the
 * copy. It then builds the DAO on that copy with this session as owner, and maps entity classes to
 * their DAOs for the generic base-class operations. Because configs are cloned, cached entities
 * stay private to one session, and clear() drops only this session's caches. The DAOs are created
 * once, and the getters return them with no further work.
 */
package com.beldatix.iscopes.orm;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configs. Each one holds the identity scope its DAO reads
     * and writes, and clear() reaches the scopes through these fields.
     */
    private final DaoConfig horoscopeDaoConfig;
    private final DaoConfig horotypeDaoConfig;
    private final DaoConfig horogroupDaoConfig;
    private final DaoConfig horomenuDaoConfig;
    private final DaoConfig birthdetailsDaoConfig;
    private final DaoConfig favoritesDaoConfig;
    private final DaoConfig appDataDaoConfig;
    private final DaoConfig birthInfoForPurchasedReadingsDaoConfig;
    private final DaoConfig pendingPurchasesDaoConfig;
    private final DaoConfig productInfoDaoConfig;
    private final DaoConfig readingsDaoConfig;
    private final DaoConfig sectionsDaoConfig;
    private final DaoConfig locationInfoDaoConfig;
    private final DaoConfig innerSectionsDaoConfig;
    private final DaoConfig outerSectionsDaoConfig;


    /**
     * Built once in the constructor and shared by every caller of the matching getter for the life
     * of the session.
     */
    private final HoroscopeDao horoscopeDao;
    private final HorotypeDao horotypeDao;
    private final HorogroupDao horogroupDao;
    private final HoromenuDao horomenuDao;
    private final BirthdetailsDao birthdetailsDao;
    private final FavoritesDao favoritesDao;
    private final AppDataDao appDataDao;
    private final BirthInfoForPurchasedReadingsDao birthInfoForPurchasedReadingsDao;
    private final PendingPurchasesDao pendingPurchasesDao;
    private final ProductInfoDao productInfoDao;
    private final ReadingsDao readingsDao;
    private final SectionsDao sectionsDao;
    private final LocationInfoDao locationInfoDao;
    private final InnerSectionsDao innerSectionsDao;
    private final OuterSectionsDao outerSectionsDao;


    /**
     * type applies to all fifteen DAOs alike. daoConfigMap is the master's map and is only read
     * here, never modified.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base class keeps the database that every DAO of this session runs its statements on.
        super(db);

        // Cloning leaves the master's config untouched, so two sessions never share one identity
        // scope. get returns null for a class DaoMaster did not register, which makes this line
        // throw. initIdentityScope then builds the cache; for IdentityScopeType.Session that cache
        // maps each key to its loaded entity.
        horoscopeDaoConfig = daoConfigMap.get(HoroscopeDao.class).clone();
        horoscopeDaoConfig.initIdentityScope(type);

        horotypeDaoConfig = daoConfigMap.get(HorotypeDao.class).clone();
        horotypeDaoConfig.initIdentityScope(type);

        horogroupDaoConfig = daoConfigMap.get(HorogroupDao.class).clone();
        horogroupDaoConfig.initIdentityScope(type);

        horomenuDaoConfig = daoConfigMap.get(HoromenuDao.class).clone();
        horomenuDaoConfig.initIdentityScope(type);

        birthdetailsDaoConfig = daoConfigMap.get(BirthdetailsDao.class).clone();
        birthdetailsDaoConfig.initIdentityScope(type);

        favoritesDaoConfig = daoConfigMap.get(FavoritesDao.class).clone();
        favoritesDaoConfig.initIdentityScope(type);

        appDataDaoConfig = daoConfigMap.get(AppDataDao.class).clone();
        appDataDaoConfig.initIdentityScope(type);

        birthInfoForPurchasedReadingsDaoConfig = daoConfigMap.get(BirthInfoForPurchasedReadingsDao.class).clone();
        birthInfoForPurchasedReadingsDaoConfig.initIdentityScope(type);

        pendingPurchasesDaoConfig = daoConfigMap.get(PendingPurchasesDao.class).clone();
        pendingPurchasesDaoConfig.initIdentityScope(type);

        productInfoDaoConfig = daoConfigMap.get(ProductInfoDao.class).clone();
        productInfoDaoConfig.initIdentityScope(type);

        readingsDaoConfig = daoConfigMap.get(ReadingsDao.class).clone();
        readingsDaoConfig.initIdentityScope(type);

        sectionsDaoConfig = daoConfigMap.get(SectionsDao.class).clone();
        sectionsDaoConfig.initIdentityScope(type);

        locationInfoDaoConfig =   daoConfigMap.get(LocationInfoDao.class).clone();
        locationInfoDaoConfig.initIdentityScope(type);

        innerSectionsDaoConfig =   daoConfigMap.get(InnerSectionsDao.class).clone();
        innerSectionsDaoConfig.initIdentityScope(type);

        outerSectionsDaoConfig =   daoConfigMap.get(OuterSectionsDao.class).clone();
        outerSectionsDaoConfig.initIdentityScope(type);

        // Each DAO is built on its session-private config, so its loads and inserts use that
        // config's identity scope. Passing this gives the DAO a way back to the session.
        horoscopeDao = new HoroscopeDao(horoscopeDaoConfig, this);
        horotypeDao = new HorotypeDao(horotypeDaoConfig, this);
        horogroupDao = new HorogroupDao(horogroupDaoConfig, this);
        horomenuDao = new HoromenuDao(horomenuDaoConfig, this);
        birthdetailsDao = new BirthdetailsDao(birthdetailsDaoConfig, this);
        favoritesDao = new FavoritesDao(favoritesDaoConfig, this);
        appDataDao = new AppDataDao(appDataDaoConfig, this);
        birthInfoForPurchasedReadingsDao = new BirthInfoForPurchasedReadingsDao(birthInfoForPurchasedReadingsDaoConfig, this);
        pendingPurchasesDao = new PendingPurchasesDao(pendingPurchasesDaoConfig,this);
        productInfoDao = new ProductInfoDao(productInfoDaoConfig,this);
        readingsDao = new ReadingsDao(readingsDaoConfig,this);
        sectionsDao = new SectionsDao(sectionsDaoConfig, this);
        locationInfoDao = new LocationInfoDao(locationInfoDaoConfig, this);
        innerSectionsDao = new InnerSectionsDao(innerSectionsDaoConfig, this);
        outerSectionsDao = new OuterSectionsDao(outerSectionsDaoConfig, this);


        // registerDao maps an entity class to its DAO. Base-class methods that take only an entity
        // or an entity class, such as insert or load, use this map to find the right DAO, so a
        // class not mapped here cannot use them.
        registerDao(Horoscope.class, horoscopeDao);
        registerDao(Horotype.class, horotypeDao);
        registerDao(Horogroup.class, horogroupDao);
        registerDao(Horomenu.class, horomenuDao);
        registerDao(Birthdetails.class, birthdetailsDao);
        registerDao(Favorites.class, favoritesDao);
        registerDao(AppData.class, appDataDao);
        registerDao(BirthInfoForPurchasedReadings.class, birthInfoForPurchasedReadingsDao);
        registerDao(Birthdetails.class,birthdetailsDao);
        registerDao(PendingPurchases.class,pendingPurchasesDao);
        registerDao(ProductInfo.class,productInfoDao);
        registerDao(Readings.class,readingsDao);
        registerDao(Sections.class, sectionsDao);
        registerDao(LocationInfo.class, locationInfoDao);
        registerDao(InnerSections.class,innerSectionsDao);
        registerDao(OuterSections.class,outerSectionsDao);
    }
    
    /**
     * Empties every identity scope of this session, so the next load of any row reads it from the
     * database instead of returning a cached object. Entity objects that callers already hold are
     * not changed.
     */
    public void clear() {
        horoscopeDaoConfig.getIdentityScope().clear();
        horotypeDaoConfig.getIdentityScope().clear();
        horogroupDaoConfig.getIdentityScope().clear();
        horomenuDaoConfig.getIdentityScope().clear();
        birthdetailsDaoConfig.getIdentityScope().clear();
        favoritesDaoConfig.getIdentityScope().clear();
        appDataDaoConfig.getIdentityScope().clear();
        birthInfoForPurchasedReadingsDaoConfig.getIdentityScope().clear();
        birthdetailsDaoConfig.getIdentityScope().clear();
        pendingPurchasesDaoConfig.getIdentityScope().clear();
        productInfoDaoConfig.getIdentityScope().clear();
        readingsDaoConfig.getIdentityScope().clear();
        sectionsDaoConfig.getIdentityScope().clear();
        locationInfoDaoConfig.getIdentityScope().clear();
        innerSectionsDaoConfig.getIdentityScope().clear();
        outerSectionsDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the instance built in the constructor, so callers get the same DAO on
     * every call, bound to this session's cache.
     */
    public HoroscopeDao getHoroscopeDao() {
        return horoscopeDao;
    }

    public HorotypeDao getHorotypeDao() {
        return horotypeDao;
    }

    public HorogroupDao getHorogroupDao() {
        return horogroupDao;
    }

    public HoromenuDao getHoromenuDao() {
        return horomenuDao;
    }

    public FavoritesDao getFavoritesDao() {
        return favoritesDao;
    }

    public AppDataDao getAppDataDao() {
        return appDataDao;
    }

    public BirthInfoForPurchasedReadingsDao getBirthInfoForPurchasedReadingsDao() {
        return birthInfoForPurchasedReadingsDao;
    }

    public BirthdetailsDao getBirthdetailsDao() {
        return birthdetailsDao;
    }

    public PendingPurchasesDao getPendingPurchasesDao() {
        return pendingPurchasesDao;
    }

    public ProductInfoDao getProductInfoDao() {
        return productInfoDao;
    }

    public ReadingsDao getReadingsDao() {
        return readingsDao;
    }

    public SectionsDao getSectionsDao() {
        return sectionsDao;
    }
    public LocationInfoDao getLocationInfoDao(){
        return locationInfoDao;
    }

    public InnerSectionsDao getInnerSectionsDao() {
        return innerSectionsDao;
    }

    public OuterSectionsDao getOuterSectionsDao() {
        return outerSectionsDao;
    }
}
