package com.beldatix.iscopes.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.preference.PreferenceManager;

import com.beldatix.iscopes.activity.MyApplication;
import com.beldatix.iscopes.bo.Cover;
import com.beldatix.iscopes.bo.Product;
import com.beldatix.iscopes.bo.Purchase;
import com.beldatix.iscopes.bo.Reading;
import com.beldatix.iscopes.bo.Section;
import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.orm.AppData;
import com.beldatix.iscopes.orm.AppDataDao;
import com.beldatix.iscopes.orm.BirthInfoForPurchasedReadings;
import com.beldatix.iscopes.orm.BirthInfoForPurchasedReadingsDao;
import com.beldatix.iscopes.orm.Birthdetails;
import com.beldatix.iscopes.orm.BirthdetailsDao;
import com.beldatix.iscopes.orm.DaoMaster;
import com.beldatix.iscopes.orm.DaoSession;
import com.beldatix.iscopes.orm.Favorites;
import com.beldatix.iscopes.orm.FavoritesDao;
import com.beldatix.iscopes.orm.Horogroup;
import com.beldatix.iscopes.orm.HorogroupDao;
import com.beldatix.iscopes.orm.Horomenu;
import com.beldatix.iscopes.orm.HoromenuDao;
import com.beldatix.iscopes.orm.Horoscope;
import com.beldatix.iscopes.orm.HoroscopeDao;
import com.beldatix.iscopes.orm.Horotype;
import com.beldatix.iscopes.orm.HorotypeDao;
import com.beldatix.iscopes.orm.InnerSections;
import com.beldatix.iscopes.orm.InnerSectionsDao;
import com.beldatix.iscopes.orm.LocationInfo;
import com.beldatix.iscopes.orm.LocationInfoDao;
import com.beldatix.iscopes.orm.OuterSections;
import com.beldatix.iscopes.orm.OuterSectionsDao;
import com.beldatix.iscopes.orm.PendingPurchases;
import com.beldatix.iscopes.orm.PendingPurchasesDao;
import com.beldatix.iscopes.orm.ProductInfo;
import com.beldatix.iscopes.orm.ProductInfoDao;
import com.beldatix.iscopes.orm.Readings;
import com.beldatix.iscopes.orm.ReadingsDao;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class IScopesDB {

	/**
	 * Created once by getInstance and kept for the life of the process; later calls ignore their
	 * context argument.
	 */
	private static IScopesDB anInstance;
	/**
	 * Application context from getInstance; only savePurchasedReading reads it.
	 */
	private Context context;
	/**
	 * Cursor used by getMenu, which closes it in its finally block; getUserData and
	 * getLocationDetails declare a local cursor of the same name that hides this field.
	 */
	private Cursor cursor;
	/**
	 * This field and the DAO fields below are overwritten by each method from a new DaoMaster over
	 * myApp.getDatabase(). No method reads a value left by an earlier call, so a nested call such
	 * as getBirthNamesForPurchasedReadings inside getPurchasedReadingsForProductType can replace
	 * them without changing results the caller already fetched.
	 */
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	/**
	 * Static so getInstance can refresh it on every call; all database access goes through
	 * myApp.getDatabase().
	 */
	private static MyApplication myApp;
	private HorogroupDao horogroupDao;
	private HoromenuDao horomenuDao;
	private HorotypeDao horotypeDao;
	private HoroscopeDao horoscopeDao;
	private FavoritesDao favoriteDao;
	private PendingPurchasesDao pendingpurchaseDao;
	private ReadingsDao readingsDao;
	private AppDataDao appdataDao;
	private BirthdetailsDao birthDetailDao;
	private BirthInfoForPurchasedReadingsDao birthinfoDao;
	private InnerSectionsDao innersectionDao;
	private OuterSectionsDao outersectionDao;
	private LocationInfoDao locationdao;
	private ProductInfoDao productinfoDao;

	public static IScopesDB getInstance(Context context) {
		if (anInstance == null) {
			// Keeps the application context, so the long-lived singleton never holds on to the
			// caller's possibly short-lived context.
			anInstance = new IScopesDB(context.getApplicationContext());
		}
		// Reassigned on every call. The constructor is private, so any instance in hand came
		// through here and myApp is set before a data method runs.
		myApp = MyApplication.getInstance();
		return anInstance;
	}
	private IScopesDB(Context context) {
		this.context = context;

	}

	/**
	 * Keeps the menu table at exactly this one row, because deleteAll runs before the insert. The
	 * encode and the later decode work on the caller's own fields; if an SQLException is thrown,
	 * the catch skips the decode and the object keeps its encoded values.
	 */
	public void saveMenu(Horomenu menu) {
		try {
			menu.date = Utility.encodeText(menu.date);
			menu.menuDate = Utility.encodeText(menu.menuDate);
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horomenuDao = daoSession.getHoromenuDao();
			horomenuDao.deleteAll();
			horomenuDao.insert(menu);
			menu.date = Utility.decodeText(menu.date);
			menu.menuDate = Utility.decodeText(menu.menuDate);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces by HoroId: every stored group with the same horoId is deleted before the insert.
	 * After a save, only this group remains for that horoId; for example, saving two groups with
	 * horoId 3 in turn leaves just the second.
	 */
	public void saveHorogroup(Horogroup horogroup) {
		try {

			horogroup.name = Utility.encodeText(horogroup.name);
			horogroup.contentType = Utility.encodeText(horogroup.contentType);
			horogroup.tags = Utility.encodeText(horogroup.tags);
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horogroupDao = daoSession.getHorogroupDao();
			horogroupDao
					.queryBuilder()
					.where(HorogroupDao.Properties.HoroId
							.eq(horogroup.horoId)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			// Inserted while its text fields are still encoded; the three lines below reassign
			// them from decodeText on the caller's object.
			horogroupDao.insert(horogroup);
			horogroup.name = Utility.decodeText(horogroup.name);
			horogroup.contentType = Utility.decodeText(horogroup.contentType);
			horogroup.tags = Utility.decodeText(horogroup.tags);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Encodes nine text fields on the caller's object, writes the row, then reassigns the same
	 * nine from decodeText.
	 */
	public void saveHorotype(Horotype horotype) {
		try {

			horotype.name = Utility.encodeText(horotype.name);
			horotype.shortName = Utility.encodeText(horotype.shortName);
			horotype.mediumName = Utility.encodeText(horotype.mediumName);
			horotype.longName = Utility.encodeText(horotype.longName);
			horotype.shareName = Utility.encodeText(horotype.shareName);
			horotype.contentType = Utility.encodeText(horotype.contentType);
			horotype.fallBackIconName = Utility
					.encodeText(horotype.fallBackIconName);
			horotype.lastUpdated = Utility.encodeText(horotype.lastUpdated);
			horotype.tags = Utility.encodeText(horotype.tags);
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horotypeDao = daoSession.getHorotypeDao();
			// The two where conditions are joined with AND, so only a row matching both HoroId and
			// HorogroupId is replaced; a type with the same horoId under another group stays.
			horotypeDao
					.queryBuilder()
					.where(HorotypeDao.Properties.HoroId.eq(horotype.horoId),
							HorotypeDao.Properties.HorogroupId
									.eq(horotype.horogroupId)).buildDelete()
					.executeDeleteWithoutDetachingEntities();
			horotypeDao.insert(horotype);

			horotype.name = Utility.decodeText(horotype.name);
			horotype.shortName = Utility.decodeText(horotype.shortName);
			horotype.mediumName = Utility.decodeText(horotype.mediumName);
			horotype.longName = Utility.decodeText(horotype.longName);
			horotype.shareName = Utility.decodeText(horotype.shareName);
			horotype.contentType = Utility.decodeText(horotype.contentType);
			horotype.fallBackIconName = Utility
					.decodeText(horotype.fallBackIconName);
			horotype.lastUpdated = Utility.decodeText(horotype.lastUpdated);
			horotype.tags = Utility.decodeText(horotype.tags);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reuses one Favorites object for every insert; no key is set on it, so each insert adds a
	 * new row.
	 */
	public void addDummyFavorites() {
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			favoriteDao = daoSession.getFavoritesDao();

			// Adds eight favorite rows with fixed group and type ids. Nothing is checked first, so
			// each call adds eight more rows, and isFavoriteHorotype becomes true for every one of
			// these type ids.
			Favorites favorite = new Favorites();
			favorite.horogroupId = 1;
			favorite.horotypeId = 111;
			favoriteDao.insertWithoutSettingPk(favorite);
			favorite.horogroupId = 1;
			favorite.horotypeId = 112;
			favoriteDao.insertWithoutSettingPk(favorite);
			favorite.horogroupId = 1;
			favorite.horotypeId = 113;
			favoriteDao.insertWithoutSettingPk(favorite);
			favorite.horogroupId = 4;
			favorite.horotypeId = 36500;
			favoriteDao.insertWithoutSettingPk(favorite);
			favorite.horogroupId = 4;
			favorite.horotypeId = 36502;
			favoriteDao.insertWithoutSettingPk(favorite);
			favorite.horogroupId = 5;
			favorite.horotypeId = 55;
			favoriteDao.insertWithoutSettingPk(favorite);
			favorite.horogroupId = 1;
			favorite.horotypeId = 56;
			favoriteDao.insertWithoutSettingPk(favorite);
			favorite.horogroupId = 1;
			favorite.horotypeId = 57;
			favoriteDao.insertWithoutSettingPk(favorite);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces any stored horoscope with the same HoroId, HorosignId and HorotypeId, then inserts
	 * this one with its text fields encoded.
	 */
	public void saveHoroscope(Horoscope horoscope) {
		try {

			horoscope.date = Utility.encodeText(horoscope.date);
			horoscope.dateInWords = Utility.encodeText(horoscope.dateInWords);
			horoscope.name = Utility.encodeText(horoscope.name);
			horoscope.horoscopeText = Utility
					.encodeText(horoscope.horoscopeText);
			horoscope.shareUrl = Utility.encodeText(horoscope.shareUrl);
			horoscope.tinyUrl = Utility.encodeText(horoscope.tinyUrl);
			horoscope.lowBandwidthUrl = Utility
					.encodeText(horoscope.lowBandwidthUrl);
			horoscope.normalBandwidthUrl = Utility
					.encodeText(horoscope.normalBandwidthUrl);
			horoscope.highBandwidthUrl = Utility
					.encodeText(horoscope.highBandwidthUrl);
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horoscopeDao = daoSession.getHoroscopeDao();

			// Writes only when the handle reports it is open or, failing that, locked by the
			// current thread; both branches run the same delete and insert. If neither holds,
			// nothing is written, no error is raised, and the fields are still decoded below.
			if (myApp.getDatabase().isOpen()) {
				horoscopeDao
						.queryBuilder()
						.where(HoroscopeDao.Properties.HoroId
								.eq(horoscope.horoId),
								HoroscopeDao.Properties.HorosignId
										.eq(horoscope.horosignId),
								HoroscopeDao.Properties.HorotypeId
										.eq(horoscope.horotypeId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
				horoscopeDao.insert(horoscope);
			} else if (myApp.getDatabase().isDbLockedByCurrentThread()) {
				horoscopeDao
						.queryBuilder()
						.where(HoroscopeDao.Properties.HoroId
								.eq(horoscope.horoId),
								HoroscopeDao.Properties.HorosignId
										.eq(horoscope.horosignId),
								HoroscopeDao.Properties.HorotypeId
										.eq(horoscope.horotypeId)).buildDelete()
						.executeDeleteWithoutDetachingEntities();
				horoscopeDao.insert(horoscope);
			}

			// Runs whether or not a row was written, so the caller's object is reassigned from
			// decodeText in both cases; only an SQLException skips it.
			horoscope.date = Utility.decodeText(horoscope.date);
			horoscope.dateInWords = Utility.decodeText(horoscope.dateInWords);
			horoscope.name = Utility.decodeText(horoscope.name);
			horoscope.horoscopeText = Utility
					.decodeText(horoscope.horoscopeText);
			horoscope.shareUrl = Utility.decodeText(horoscope.shareUrl);
			horoscope.tinyUrl = Utility.decodeText(horoscope.tinyUrl);
			horoscope.lowBandwidthUrl = Utility
					.decodeText(horoscope.lowBandwidthUrl);
			horoscope.normalBandwidthUrl = Utility
					.decodeText(horoscope.normalBandwidthUrl);
			horoscope.highBandwidthUrl = Utility
					.decodeText(horoscope.highBandwidthUrl);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the date fields from the last row read. With no rows, the Horomenu comes back as
	 * newly built.
	 */
	public Horomenu getMenu() {
		Horomenu menu = new Horomenu();
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horomenuDao = daoSession.getHoromenuDao();
			cursor = myApp.getDatabase().query(horomenuDao.getTablename(),
					horomenuDao.getAllColumns(), null, null, null, null, null);
			// On an empty result moveToFirst leaves the cursor after the last row, so the while
			// test fails at once and the fields stay null.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Columns are read by each property's ordinal, which is its position in
				// getAllColumns(), the column list passed to the query.
				menu.date = cursor.getString(HoromenuDao.Properties.Date.ordinal);
				menu.menuDate = cursor.getString(HoromenuDao.Properties.MenuDate.ordinal);
				menu.date = Utility.decodeText(menu.date);
				menu.menuDate = Utility.decodeText(menu.menuDate);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return menu;
	}

	/**
	 * Lists groups in SortOrder. A horoId equal to Consts.signs.none.idx means no horoId filter,
	 * and isFavorite keeps only rows whose HORO_ID appears in the HOROGROUP_ID column of
	 * FAVORITES. On an SQLException the list gathered so far is returned, possibly empty.
	 */
	public ArrayList<Horogroup> getHorogroups(int horoId, boolean isFavorite) {

		ArrayList<Horogroup> horogroups = new ArrayList<Horogroup>();
		Query<Horogroup> query;
		List<Horogroup> queryList;

		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horogroupDao = daoSession.getHorogroupDao();
			favoriteDao = daoSession.getFavoritesDao();

			if (horoId != Consts.signs.none.idx) {
				if (isFavorite) {

					// The cursor opened by this query is not used; it is closed at once.
					Cursor favorites = myApp
							.getDatabase()
							.query(favoriteDao.getTablename(),
									favoriteDao.getAllColumns(), null, null,
									null, null, null);
					favorites.moveToFirst();
					favorites.close();
					// Raw SQL condition: T is the alias the greenDAO query builder gives the
					// queried table, and the ORDER BY is carried inside the condition text because
					// this path does not call orderAsc. horoId is an int, so only digits are
					// concatenated; horoId 2 gives T.HORO_ID = 2 AND T.HORO_ID IN (...).
					query = horogroupDao
							.queryBuilder()
							.where(new WhereCondition.StringCondition(

									"T.HORO_ID = " + horoId
											+ " AND T.HORO_ID IN "
											+ "(SELECT F.HOROGROUP_ID FROM FAVORITES F)"
											+ " ORDER BY T.SORT_ORDER ASC"))
							.build();
				} else {
					// The builder's eq and orderAsc give the same filter and order as the raw text
					// above, without the FAVORITES subquery.
					query = horogroupDao.queryBuilder()
							.where(HorogroupDao.Properties.HoroId.eq(horoId))
							.orderAsc(HorogroupDao.Properties.SortOrder)
							.build();
				}

			} else {
				if (isFavorite) {
					Cursor favorites = myApp
							.getDatabase()
							.query(favoriteDao.getTablename(),
									favoriteDao.getAllColumns(), null, null,
									null, null, null);
					favorites.moveToFirst();
					favorites.close();
					// Same raw form with no horoId filter: every group whose HORO_ID is listed in
					// FAVORITES.HOROGROUP_ID.
					query = horogroupDao
							.queryBuilder()
							.where(new WhereCondition.StringCondition(
									"T.HORO_ID IN (SELECT F.HOROGROUP_ID FROM FAVORITES F)"
											+ " ORDER BY T.SORT_ORDER ASC"))
							.build();

				} else {
					// No filter: every stored group in SortOrder.
					query = horogroupDao.queryBuilder()
							.orderAsc(HorogroupDao.Properties.SortOrder)
							.build();
				}

			}
			// Each entity returned by the query is decoded in place and then added, so the list
			// holds those same objects rather than copies.
			queryList = query.list();
			for (int iCnt = 0; iCnt < queryList.size(); iCnt++) {

				Horogroup horogroup = queryList.get(iCnt);

				horogroup.name = Utility.decodeText(horogroup.name);
				horogroup.contentType = Utility
						.decodeText(horogroup.contentType);
				horogroup.tags = Utility.decodeText(horogroup.tags);
				horogroups.add(horogroup);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return horogroups;
	}

	/**
	 * Picks one of four filters by checking which of horogroupId and horoId equal
	 * Consts.signs.none.idx, the value that means no filter, and adds the FAVORITES subquery when
	 * isFavorite is set. For example, horogroupId 4 with horoId none filters on HOROGROUP_ID = 4
	 * only, and both none returns every type.
	 */
	public ArrayList<Horotype> getHorotypes(int horogroupId, int horoId,
			boolean isFavorite) {
		ArrayList<Horotype> horoTypes = new ArrayList<Horotype>();
		Query<Horotype> query;

		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horotypeDao = daoSession.getHorotypeDao();
			favoriteDao = daoSession.getFavoritesDao();

			if (horogroupId != Consts.signs.none.idx
					&& horoId != Consts.signs.none.idx) {

				if (isFavorite) {

					// Favorites here are rows whose HORO_ID appears in FAVORITES.HOROTYPE_ID; the
					// ORDER BY sits inside the raw condition because orderAsc is not called on
					// this path.
					query = horotypeDao
							.queryBuilder()
							.where(new WhereCondition.StringCondition(

									"T.HOROGROUP_ID = "
											+ horogroupId
											+ " AND T.HORO_ID = "
											+ horoId
											+ " AND T.HORO_ID IN "
											+ "(SELECT F.HOROTYPE_ID FROM FAVORITES F)"
											+ " ORDER BY T.SORT_ORDER ASC"))
							.build();
				} else {
					// The builder joins the two where conditions with AND.
					query = horotypeDao
							.queryBuilder()
							.where(HorotypeDao.Properties.HorogroupId
									.eq(horogroupId),
									HorotypeDao.Properties.HoroId.eq(horoId))
							.orderAsc(HorotypeDao.Properties.SortOrder).build();
				}

			} else if (horogroupId != Consts.signs.none.idx
					&& horoId == Consts.signs.none.idx) {
				if (isFavorite) {
					query = horotypeDao
							.queryBuilder()
							.where(new WhereCondition.StringCondition(
									"T.HOROGROUP_ID = "
											+ horogroupId
											+ " AND T.HORO_ID IN (SELECT F.HOROTYPE_ID FROM FAVORITES F)"
											+ " ORDER BY T.SORT_ORDER ASC"))
							.build();
				}

				else {
					query = horotypeDao
							.queryBuilder()
							.where(HorotypeDao.Properties.HorogroupId
									.eq(horogroupId))
							.orderAsc(HorotypeDao.Properties.SortOrder).build();
				}
			} else if (horogroupId == Consts.signs.none.idx
					&& horoId != Consts.signs.none.idx) {
				if (isFavorite) {
					query = horotypeDao
							.queryBuilder()
							.where(new WhereCondition.StringCondition(
									"T.HORO_ID = "
											+ horoId
											+ " AND T.HORO_ID IN (SELECT F.HOROTYPE_ID FROM FAVORITES F)"
											+ " ORDER BY T.SORT_ORDER ASC"))
							.build();
				}

				else {
					query = horotypeDao
							.queryBuilder()
							.where(HorotypeDao.Properties.HoroId.eq(horoId))
							.orderAsc(HorotypeDao.Properties.SortOrder).build();
				}

			}

			else {
				// Neither id is set: all types, or only the favorites when asked.
				if (isFavorite) {
					query = horotypeDao
							.queryBuilder()
							.where(new WhereCondition.StringCondition(
									"T.HORO_ID IN (SELECT F.HOROTYPE_ID FROM FAVORITES F)"
											+ " ORDER BY T.SORT_ORDER ASC"))
							.build();
				}

				else {
					query = horotypeDao.queryBuilder()
							.orderAsc(HorotypeDao.Properties.SortOrder).build();
				}
			}
			// Each result is decoded in place on the entity from the query and then added; an
			// SQLException returns whatever was gathered.
			List<Horotype> queryList = query.list();
			for (int iCnt = 0; iCnt < queryList.size(); iCnt++) {
				Horotype horotype = queryList.get(iCnt);
				horotype.name = Utility.decodeText(horotype.name);
				horotype.shortName = Utility.decodeText(horotype.shortName);
				horotype.mediumName = Utility.decodeText(horotype.mediumName);
				horotype.longName = Utility.decodeText(horotype.longName);
				horotype.shareName = Utility.decodeText(horotype.shareName);
				horotype.contentType = Utility.decodeText(horotype.contentType);
				horotype.fallBackIconName = Utility
						.decodeText(horotype.fallBackIconName);
				horotype.tags = Utility.decodeText(horotype.tags);
				horoTypes.add(horotype);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return horoTypes;
	}

	/**
	 * Returns every horoscope for this sign and type in SortOrder, whatever its HoroId, and
	 * decodes the nine text fields saveHoroscope encoded.
	 */
	public ArrayList<Horoscope> getHoroscopes(int horosignId, int horotypeId) {
		ArrayList<Horoscope> horoscopes = new ArrayList<Horoscope>();
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horoscopeDao = daoSession.getHoroscopeDao();
			List<Horoscope> queryList = horoscopeDao
					.queryBuilder()
					.where(HoroscopeDao.Properties.HorosignId.eq(horosignId),
							HoroscopeDao.Properties.HorotypeId.eq(horotypeId))
					.orderAsc(HoroscopeDao.Properties.SortOrder).build().list();
			for (int iCnt = 0; iCnt < queryList.size(); iCnt++) {

				Horoscope horoscope = queryList.get(iCnt);
				horoscope.date = Utility.decodeText(horoscope.date);
				horoscope.dateInWords = Utility
						.decodeText(horoscope.dateInWords);
				horoscope.name = Utility.decodeText(horoscope.name);
				horoscope.horoscopeText = Utility
						.decodeText(horoscope.horoscopeText);
				horoscope.shareUrl = Utility.decodeText(horoscope.shareUrl);
				horoscope.tinyUrl = Utility.decodeText(horoscope.tinyUrl);
				horoscope.lowBandwidthUrl = Utility
						.decodeText(horoscope.lowBandwidthUrl);
				horoscope.normalBandwidthUrl = Utility
						.decodeText(horoscope.normalBandwidthUrl);
				horoscope.highBandwidthUrl = Utility
						.decodeText(horoscope.highBandwidthUrl);

				horoscopes.add(horoscope);

			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return horoscopes;
	}

	/**
	 * Empties the menu, type, horoscope and group tables and leaves favorites, user data, birth,
	 * location and purchase tables alone. The four deletes run one after another with no
	 * transaction, so an SQLException partway leaves the earlier tables already emptied before it
	 * is rethrown as a plain Exception carrying only a message.
	 */
	public void clearCache() throws Exception {
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			horomenuDao = daoSession.getHoromenuDao();
			horomenuDao.deleteAll();
			horotypeDao = daoSession.getHorotypeDao();
			horotypeDao.deleteAll();
			horoscopeDao = daoSession.getHoroscopeDao();
			horoscopeDao.deleteAll();
			horogroupDao = daoSession.getHorogroupDao();
			horogroupDao.deleteAll();
		} catch (SQLException e) {
			e.printStackTrace();
			throw new Exception("Failed to Clear Cache.");
		}
	}

	/**
	 * True when at least one Favorites row has this horotypeId. An SQLException is swallowed
	 * without logging and reads as false.
	 */
	public boolean isFavoriteHorotype(final int horotypeId) {
		boolean isFavoriteExists = false;

		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			favoriteDao = daoSession.getFavoritesDao();

			List<Favorites> favorite = favoriteDao.queryBuilder()
					.where(FavoritesDao.Properties.HorotypeId.eq(horotypeId))
					.build().list();

			if (favorite.size() > 0) {
				isFavoriteExists = true;

			}

		} catch (SQLException e) {

		}
		return isFavoriteExists;

	}

	public void addFavoriteHorotype(final int horotypeId) {
		try {

			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			favoriteDao = daoSession.getFavoritesDao();
			horotypeDao = daoSession.getHorotypeDao();
			// The horotypeId argument is matched against the type table's HoroId column to find
			// the group to store with the favorite.
			List<Horotype> horotype = horotypeDao.queryBuilder()
					.where(HorotypeDao.Properties.HoroId.eq(horotypeId))
					.build().list();
			// Stays 0 when no type row matches. With several matches the last one's group is kept;
			// for example, matches in groups 1 and 4 store 4.
			int horoGroupId = 0;
			for (int iCnt = 0; iCnt < horotype.size(); iCnt++) {
				Horotype myHoroType = horotype.get(iCnt);
				horoGroupId = myHoroType.horogroupId;

			}
			// The null key lets the database assign one. No existence check comes first, so adding
			// the same id twice stores two rows; removeFavoriteHorotype deletes them together
			// because it removes by HorotypeId.
			favoriteDao.insert(new Favorites(null, horoGroupId, horotypeId));

			List<Favorites> favoritesHoro = favoriteDao.queryBuilder().build()
					.list();
			for (int iCnt = 0; iCnt < favoritesHoro.size(); iCnt++) {
				Favorites myFavorites = favoritesHoro.get(iCnt);

			}
		}

		catch (SQLException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Deletes every Favorites row for this horotypeId at once; when nothing matches, nothing is
	 * deleted.
	 */
	public void removeFavoriteHorotype(final int horotypeId) {
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			favoriteDao = daoSession.getFavoritesDao();

			favoriteDao
					.queryBuilder()
					.where(FavoritesDao.Properties.HorotypeId.eq(horotypeId))
					.buildDelete().executeDeleteWithoutDetachingEntities();

		}

		catch (SQLException e) {
			e.printStackTrace();

		}

	}

	/**
	 * Keeps a single AppData row: all rows are deleted, then one new row with a null key is
	 * inserted.
	 */
	public void saveUserData(int signId, int selectedMenu) {
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			appdataDao = daoSession.getAppDataDao();
			appdataDao.deleteAll();
			appdataDao.insert(new AppData(null, signId, selectedMenu));

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the saved sign id and menu tab.
	 */
	public int[] getUserData() {
		// Defaults are Aries and 1 (the All tab) when nothing has been saved. If there are several
		// rows, the last one wins.
		int[] userData = { Consts.signs.Aries.idx, 1 };
		// Local cursor, separate from the field of the same name, closed in finally.
		Cursor cursor = null;
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			appdataDao = daoSession.getAppDataDao();
			cursor = myApp.getDatabase().query(appdataDao.getTablename(),
					appdataDao.getAllColumns(), null, null, null, null, null);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Slot 0 comes from the SignId column and slot 1 from the IsMyHoroscopeEnabled
				// column of each row read.
				userData[0] = cursor.getInt(AppDataDao.Properties.SignId.ordinal);
				userData[1] = cursor.getInt(AppDataDao.Properties.IsMyHoroscopeEnabled.ordinal);
				cursor.moveToNext();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return userData;
	}

	/**
	 * Inserts the object as given and does not remove earlier rows. It skips the quote doubling of
	 * the string overload, but getBirthDetails still turns '' into ' in whatever city it reads
	 * back.
	 */
	public void saveBirthDetails(Birthdetails birthDetails) {
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			birthDetailDao = daoSession.getBirthdetailsDao();

			birthDetailDao.insert(birthDetails);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return birth details
	 */

	public Birthdetails getBirthDetails() {
		Birthdetails birthdetails = null;
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			birthDetailDao = daoSession.getBirthdetailsDao();

			// All rows are listed with no ordering, and each pass of the loop replaces
			// birthdetails, so the last listed row is returned; an empty table returns null.
			List<Birthdetails> birthDetailsList = birthDetailDao.queryBuilder()
					.build().list();

			for (int iCnt = 0; iCnt < birthDetailsList.size(); iCnt++) {
				birthdetails = birthDetailsList.get(iCnt);
				// Reverses the quote doubling of saveBirthDetails.
				if (birthdetails.birthCity != null)
					birthdetails.birthCity = birthdetails.birthCity.replaceAll("''", "'");

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return birthdetails;
	}

	/**
	 * Inserts a new Birthdetails with a null key and keeps earlier rows, so getBirthDetails
	 * returns whichever row is listed last. A null city throws NullPointerException at replaceAll;
	 * the SQLException catch does not take it, so it reaches the caller.
	 */
	public void saveBirthDetails(String birthName, String date, String time,
			String city, String state, int dstOn, String country,
			int postTimezone, String gender) {
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			birthDetailDao = daoSession.getBirthdetailsDao();
			// Single quotes in city are doubled before storage, so the value is stored escaped
			// even though the DAO insert does not need it. getBirthDetails undoes this on read.
			city = city.replaceAll("'", "''");
			birthDetailDao.insert(new Birthdetails(null, birthName, date, time,
					city, state, country, gender, dstOn, postTimezone));

		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Single-row table: deleteAll runs before the insert, so getLocationDetails reads back only
	 * this one.
	 */
	public void saveLocationDetails(LocationInfo locationinfo) {
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			locationdao = daoSession.getLocationInfoDao();
			locationdao.deleteAll();

			locationdao.insert(locationinfo);

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a LocationInfo from the stored row by copying ten text columns by ordinal; with
	 * several rows, the last one read wins.
	 */
	public LocationInfo getLocationDetails() {
		LocationInfo locationinfo = new LocationInfo();
		Cursor cursor = null;
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			locationdao = daoSession.getLocationInfoDao();

			cursor = myApp.getDatabase().query(locationdao.getTablename(),
					locationdao.getAllColumns(), null, null, null, null, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// The key column, Id, is not read.
				locationinfo.county = cursor.getString(LocationInfoDao.Properties.County.ordinal);
				locationinfo.state = cursor.getString(LocationInfoDao.Properties.State.ordinal);
				locationinfo.city = cursor.getString(LocationInfoDao.Properties.City.ordinal);
				locationinfo.country = cursor.getString(LocationInfoDao.Properties.Country.ordinal);
				locationinfo.longitude = cursor.getString(LocationInfoDao.Properties.Longitude.ordinal);
				locationinfo.latitude = cursor.getString(LocationInfoDao.Properties.Latitude.ordinal);
				locationinfo.dst = cursor.getString(LocationInfoDao.Properties.Dst.ordinal);
				locationinfo.tzDir = cursor.getString(LocationInfoDao.Properties.TzDir.ordinal);
				locationinfo.tzHour = cursor.getString(LocationInfoDao.Properties.TzHour.ordinal);
				locationinfo.tzMinute = cursor.getString(LocationInfoDao.Properties.TzMinute.ordinal);

				cursor.moveToNext();
			}
			// Turns doubled quotes back into single ones in longitude, latitude and city; the \'
			// written in these two calls is a plain single quote in Java. With an empty table
			// these fields are still null, so this line throws, the broad catch prints it, and an
			// empty LocationInfo is returned.
			locationinfo.longitude = locationinfo.longitude
					.replace("''", "\'");
			locationinfo.latitude = locationinfo.latitude.replace("''", "\'");
			locationinfo.city = locationinfo.city.replaceAll("''", "'");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return locationinfo;
	}

	/**
	 * Insert only once for each productId since productInfo is generic, not
	 * coupled with a particular purchased reading.
	 * 
	 * @param product
	 */
	public int saveProductDetails(Product product) {
		// The result is the id parsed from ares_Id, whether that product was already stored or is
		// inserted now. 0 comes back only when an SQLException strikes before the assignment
		// below; if the insert itself fails, the parsed id is still returned.
		int productid = 0;
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			productinfoDao = daoSession.getProductInfoDao();

			List<ProductInfo> list = productinfoDao.queryBuilder().build()
					.list();
			for (int iCnt = 0; iCnt < list.size(); iCnt++) {
				ProductInfo productInfo = list.get(iCnt);
				// Scans every stored product; the null check keeps the Integer unboxing in the
				// comparison from throwing. For example, ares_Id "42" with a stored productId of
				// 42 returns 42 and inserts nothing. A non-numeric ares_Id throws
				// NumberFormatException, which the SQLException catch does not take.
				if (productInfo.productId != null
						&& Integer.parseInt(product.ares_Id) == productInfo.productId) {
					return productInfo.productId;
				}
			}

			productid = Integer.parseInt(product.ares_Id);

			// The key is null so the database assigns it; the product id, name, image URL and
			// description come from the Product.
			productinfoDao.insert(new ProductInfo(null, productid, product.name,
					product.imageURL, product.description));
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return productid;
	}

	/**
	 * Fills a new Product from the ProductInfo row with this ProductId. With no match the Product
	 * comes back as newly built, and with several the last listed wins.
	 */
	public Product getPurchasedProduct(int productID) {
		Product prod = new Product();
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			productinfoDao = daoSession.getProductInfoDao();

			List<ProductInfo> prodList = productinfoDao.queryBuilder()
					.where(ProductInfoDao.Properties.ProductId.eq(productID))
					.build().list();

			for (int iCnt = 0; iCnt < prodList.size(); iCnt++) {
				ProductInfo prodInfo = prodList.get(iCnt);

				prod.ares_Id = prodInfo.productId.toString();
				prod.name = prodInfo.productTitle;
				prod.imageURL = prodInfo.productImageUrl;
				prod.description = prodInfo.productDescription;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return prod;
	}

	/**
	 * Returns every pending purchase row, as the entity objects themselves, in the order the query
	 * lists them; a failure only prints and returns what was gathered.
	 */
	public ArrayList<PendingPurchases> getPendingProducts() {
		ArrayList<PendingPurchases> pend = new ArrayList<PendingPurchases>();
		try {

			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			pendingpurchaseDao = daoSession.getPendingPurchasesDao();

			List<PendingPurchases> pends = pendingpurchaseDao.queryBuilder()
					.build().list();

			for (int iCnt = 0; iCnt < pends.size(); iCnt++) {
				PendingPurchases purchase = pends.get(iCnt);
				pend.add(purchase);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pend;
	}

	/**
	 * Removes every pending row whose PurchaseId equals reqCode; the broad catch means a failure
	 * is only printed.
	 */
	public void deletePendingReading(int reqCode) {
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			pendingpurchaseDao = daoSession.getPendingPurchasesDao();
			pendingpurchaseDao
					.queryBuilder()
					.where(PendingPurchasesDao.Properties.PurchaseId.eq(reqCode))
					.buildDelete().executeDeleteWithoutDetachingEntities();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int savePendingReading(String phoneNumber, String message,
			int reqCode) {
		int status = -1;
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			pendingpurchaseDao = daoSession.getPendingPurchasesDao();

			// greenDAO's insert returns the new row id as a long, narrowed here to int, so an id
			// above Integer.MAX_VALUE would wrap. -1 remains if the insert throws.
			long addStatus = pendingpurchaseDao.insert(new PendingPurchases(
					null, null, reqCode, phoneNumber, message));

			status = (int) addStatus;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;

	}

	/**
	 * Save the Reading with the information such as cover
	 */

	public int savePurchasedReading(Reading result, String date, int productID) {

		// Returns the new reading's id, the last one saved for this product, or 0 if saving fails.
		int addStatus = 0;
		// result is read before the try, so a null result throws to the caller. A null cover
		// instead throws inside the try when its fields are read, so nothing is inserted.
		Cover cover = result.cover;

		try {

			PreferenceManager.getDefaultSharedPreferences(context);
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			readingsDao = daoSession.getReadingsDao();
			Readings reading = new Readings();

			reading.coverByLine = cover.byLine;
			reading.coverSubTitle = cover.subTitle;
			reading.coverTitle = cover.title;
			reading.productId = productID;
			reading.time = date;

			readingsDao.insert(reading);
			// No order is requested, so the id returned is that of whichever row for this product
			// the query lists last. For example, with readings 5 and 7 stored for product 3 and
			// the new row given 8, the loop ends on 8 only if that row is listed last.
			List<Readings> originals = readingsDao.queryBuilder()
					.where(ReadingsDao.Properties.ProductId.eq(productID))
					.build().list();

			for (int iCnt = 0; iCnt < originals.size(); iCnt++) {
				Readings readings = originals.get(iCnt);
				addStatus = readings.readingId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return addStatus;
	}

	public void saveBirthInfoForPurchasedReading(Birthdetails birthDetails,
			LocationInfo locInfo, int readingID) {
		// Doubles quotes in a copy of the city, so the caller's LocationInfo keeps its own.
		// getBirthNamesForPurchasedReadings turns '' back into '.
		String city = locInfo.city;
		// A null city throws here, before the try, so the exception reaches the caller.
		if (city.contains("'")) {
			city = city.replaceAll("'", "''");
		}
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			birthinfoDao = daoSession.getBirthInfoForPurchasedReadingsDao();

			// Name, date, time and gender come from birthDetails, and place, coordinates and time
			// zone from locInfo. The row is tied to its reading through readingId, the id
			// savePurchasedReading returned, which getBirthNamesForPurchasedReadings and
			// deletePurchasedReading look rows up by.
			BirthInfoForPurchasedReadings birthreading = new BirthInfoForPurchasedReadings();
			birthreading.birthName = birthDetails.birthName;
			birthreading.birthDate = birthDetails.birthDate;
			birthreading.birthTime = birthDetails.birthTime;
			birthreading.birthCity = city;
			birthreading.birthState = locInfo.state;
			birthreading.birthCountry = locInfo.country;
			birthreading.county = locInfo.county;
			birthreading.longitude = locInfo.longitude;
			birthreading.latitude = locInfo.latitude;
			birthreading.dst = locInfo.dst;
			birthreading.tzdir = locInfo.tzDir;
			birthreading.tzhour = locInfo.tzHour;
			birthreading.tzminute = locInfo.tzMinute;
			birthreading.gender = birthDetails.gender;
			birthreading.readingId = readingID;

			birthinfoDao.insert(birthreading);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Saves the reading sections such as title, image urls and description.
	 */

	public void saveReadingSections(Reading result, final int insertId) {
		ArrayList<Section> sections;

		// With a null interpretation nothing is written and no error is raised.
		ArrayList<ArrayList<Section>> interpretation = result.interpretation;

		if (interpretation != null) {

			// trimToSize only drops spare capacity in the caller's list; its contents are
			// unchanged.
			interpretation.trimToSize();

			try {
				daoMaster = new DaoMaster(myApp.getDatabase());
				daoSession = daoMaster.newSession();
				outersectionDao= daoSession.getOuterSectionsDao();
				innersectionDao= daoSession.getInnerSectionsDao();
				ContentValues content = new ContentValues();
				// Each outer list i becomes one OuterSections row holding the reading id and i.
				// Each section in it becomes an InnerSections row whose outerSectionId is i and
				// whose innerSectionId holds the reading id. For example, reading 8 with lists of
				// 3 and 1 sections writes outer rows (8,0) and (8,1) and four inner rows: three
				// with (0,8) and one with (1,8).
				for (int i = 0; i < interpretation.size(); i++) {
					sections = interpretation.get(i);

					OuterSections outersection=new OuterSections();
					content.put("readingid", insertId);
					outersection.readingId=insertId;
					outersection.outerSectionId=i;

					// There is no transaction, so an exception partway leaves the rows already
					// inserted in place; the catch only prints it.
					outersectionDao.insert(outersection);

					for (int j = 0; j < sections.size(); j++) {
						Section section = sections.get(j);

						InnerSections innersection = new InnerSections();

						innersection.sectionTitle = section.title;
						// The list of image paths is stored in one column through
						// Utility.tokenizeImageURLs; getPurchasedReadings splits it back with
						// Utility.getImageURLTokens.
						innersection.sectionImageUrl = Utility
								.tokenizeImageURLs(section.imagePaths);
						innersection.sectionDescription = section.description;
						innersection.sectionRelation = section.relation;
						innersection.outerSectionId = i;
						innersection.innerSectionId = insertId;

						innersectionDao.insert(innersection);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Rebuilds a Reading from the Readings row with this id and its section tables. With no such
	 * row the Reading comes back as newly built; with several, the last one's cover and sections
	 * win.
	 */
	public Reading getPurchasedReadings(final int insertId) {
		Reading reading = new Reading();
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			readingsDao = daoSession.getReadingsDao();
			outersectionDao=daoSession.getOuterSectionsDao();
			innersectionDao=daoSession.getInnerSectionsDao();

			List<Readings> originals = readingsDao.queryBuilder()
					.where(ReadingsDao.Properties.ReadingId.eq(insertId))
					.build().list();

			for (int iCnt = 0; iCnt < originals.size(); iCnt++) {
				Readings readings = originals.get(iCnt);
				int readingId=readings.readingId;
				Cover cover = new Cover();
				cover.title = readings.coverTitle;
				cover.subTitle = readings.coverSubTitle;
				cover.byLine = readings.coverByLine;
				
				reading.cover=cover;

				ArrayList<ArrayList<Section>> outerInterpretation = new ArrayList<ArrayList<Section>>();
				ArrayList<Section> innerInterpretation = new ArrayList<Section>();

				// Outer rows come in query order with no explicit sort, and the outer list is
				// rebuilt in that order.
				List<OuterSections> outersection=outersectionDao.
						queryBuilder().where(OuterSectionsDao.Properties.ReadingId.eq(readingId)).
						build().list();

				for (int jCnt = 0; jCnt < outersection.size(); jCnt++) {
					int outerid=outersection.get(jCnt).outerSectionId;

					// Inner rows are matched on both outerSectionId and innerSectionId, the pair
					// saveReadingSections wrote: the outer index and the reading id.
					List<InnerSections> sections=innersectionDao.queryBuilder().
							where(InnerSectionsDao.Properties.OuterSectionId.eq(outerid),
									InnerSectionsDao.Properties.InnerSectionId.eq(readingId)).
									build().list();
					// A new list for each outer row; without it, every outer entry would share and
					// keep growing one list.
					innerInterpretation = new ArrayList<Section>();
					for (int kCnt = 0; kCnt < sections.size(); kCnt++) {
						InnerSections innersections=sections.get(kCnt);

						Section section =new Section();
						section.title=innersections.sectionTitle;
						ArrayList<String> imagePaths=Utility.getImageURLTokens(innersections.sectionImageUrl);
						imagePaths.trimToSize();
						section.imagePaths=imagePaths;
						section.description = innersections.sectionDescription;
						section.relation= innersections.sectionRelation;
						innerInterpretation.add(section);
					}
					innerInterpretation.trimToSize();
					outerInterpretation.add(innerInterpretation);
				}
				outerInterpretation.trimToSize();
				reading.interpretation = outerInterpretation;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return reading;
	}

	/**
	 * Turns every ProductInfo row into a Product. A null productId throws at toString, and the
	 * broad catch then returns the products converted so far.
	 */
	public ArrayList<Product> getProductTypes() {
		ArrayList<Product> types = new ArrayList<Product>();
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			productinfoDao = daoSession.getProductInfoDao();

			List<ProductInfo> products = productinfoDao.queryBuilder().build()
					.list();

			for (int iCnt = 0; iCnt < products.size(); iCnt++) {

				ProductInfo prod = products.get(iCnt);
				Product product = new Product();
				product.ares_Id = prod.productId.toString();
				product.name = prod.productTitle;
				product.description = prod.productDescription;
				product.imageURL = prod.productImageUrl;

				types.add(product);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		types.trimToSize();
		return types;
	}

	/**
	 * Lists the purchases of one product, each with its reading id, time, the product's image URL
	 * and its birth names. With no ProductInfo row for the product the list is empty even when
	 * readings exist, because the loop sits inside the size check.
	 */
	public ArrayList<Purchase> getPurchasedReadingsForProductType(int productID) {
		ArrayList<Purchase> readings = new ArrayList<Purchase>();

		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			productinfoDao = daoSession.getProductInfoDao();
			readingsDao = daoSession.getReadingsDao();

			List<Readings> originals = readingsDao.queryBuilder()
					.where(ReadingsDao.Properties.ProductId.eq(productID))
					.build().list();

			List<ProductInfo> products = productinfoDao.queryBuilder()
					.where(ProductInfoDao.Properties.ProductId.eq(productID))
					.build().list();

			if(products.size()>0){
				// The first matching product's image URL is used for every reading.
				String productImageURL=products.get(0).productImageUrl;

				for (int iCnt = 0; iCnt < originals.size(); iCnt++) {

					Readings reading = originals.get(iCnt);

					Purchase readingModel = new Purchase();

					readingModel.productID = productID;
					readingModel.readingId = reading.readingId;
					readingModel.purchaseTime = reading.time;
					// This nested call reassigns daoMaster, daoSession and birthinfoDao. The loop
					// does not reuse them, so the readings already fetched are unaffected.
					readingModel.birthInfoArray = getBirthNamesForPurchasedReadings(readingModel.readingId);
					readingModel.productImageURL = productImageURL;
					readings.add(readingModel);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		readings.trimToSize();
		return readings;
	}

	/**
	 * Returns name, date, time, state, country and city for each birth info row of the reading;
	 * gender, county, coordinates and time zone are not copied.
	 */
	public ArrayList<Birthdetails> getBirthNamesForPurchasedReadings(
			int readingId) {
		ArrayList<Birthdetails> birthinfo = new ArrayList<Birthdetails>();
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			birthinfoDao = daoSession.getBirthInfoForPurchasedReadingsDao();
			List<BirthInfoForPurchasedReadings> readings = birthinfoDao
					.queryBuilder()
					.where(BirthInfoForPurchasedReadingsDao.Properties.ReadingId
							.eq(readingId)).build().list();

			for (int iCnt = 0; iCnt < readings.size(); iCnt++) {
				BirthInfoForPurchasedReadings birthreading = readings.get(iCnt);
				// Undoes the doubling done by saveBirthInfoForPurchasedReading, for example St.
				// John''s back to St. John's, on the entity from the query itself. A null
				// birthCity throws here, and the broad catch returns the names gathered so far.
				birthreading.birthCity = birthreading.birthCity.replaceAll(
						"''", "'");

				Birthdetails birth = new Birthdetails();
				birth.birthDate = birthreading.birthDate;
				birth.birthName = birthreading.birthName;
				birth.birthTime = birthreading.birthTime;
				birth.birthState = birthreading.birthState;
				birth.birthCountry = birthreading.birthCountry;
				birth.birthCity = birthreading.birthCity;
				birthinfo.add(birth);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		birthinfo.trimToSize();
		return birthinfo;
	}

	/**
	 * Deletes the reading row and its birth info rows, then deletes the product info when no
	 * reading for that product remains.
	 */
	public int deletePurchasedReading(int readingId, String purchaseKey) {
		int arcount;
		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			readingsDao = daoSession.getReadingsDao();
			birthinfoDao = daoSession.getBirthInfoForPurchasedReadingsDao();
			productinfoDao = daoSession.getProductInfoDao();


			List<Readings> readingsList=readingsDao.queryBuilder().
					where(ReadingsDao.Properties.ReadingId.eq(readingId)).
					build().list();
			String productid="";
			for(int iCnt=0;iCnt<readingsList.size();iCnt++){
				Readings readings=readingsList.get(iCnt);
				// The product id is read before the delete because the row is gone afterwards;
				// with several rows for the id, the last one's product is used.
				productid=readings.productId.toString();
			}

			// The reading is deleted before the check below, so a product whose only reading was
			// this one is then found to have none left.
			readingsDao.queryBuilder().where(ReadingsDao.Properties.ReadingId.eq(readingId)).
			buildDelete().executeDeleteWithoutDetachingEntities();
			birthinfoDao.queryBuilder().where(BirthInfoForPurchasedReadingsDao.Properties.ReadingId.eq(readingId)).
			buildDelete().executeDeleteWithoutDetachingEntities();

			// drop the product once no reading refers to it any more
			List<Readings> originals = readingsDao.queryBuilder()
					.where(new WhereCondition.StringCondition("T.PRODUCT_ID = " + productid
							+ " GROUP BY T.READING_ID")).build().list();

			// GROUP BY in the raw condition yields one row per remaining reading id, so an empty
			// result means no reading still uses the product.
			if(originals.size()<1){
				productinfoDao.queryBuilder().where(ProductInfoDao.Properties.ProductId.eq(productid)).
				buildDelete().executeDeleteWithoutDetachingEntities();
			}
			// 0 is returned both here and from the catch.
			arcount=0;

		} catch (Exception e) {
			e.printStackTrace();
			arcount = 0;
		}
		return arcount;
	}

	/**
	 * The argument is compared with the ProductTitle column; the last matching row's image URL is
	 * returned, or null when nothing matches or the query fails.
	 */
	public String getImageURLForProduct(String productId) {
		String imageURL = null;

		try {
			daoMaster = new DaoMaster(myApp.getDatabase());
			daoSession = daoMaster.newSession();
			productinfoDao = daoSession.getProductInfoDao();
			List<ProductInfo> productInfos = productinfoDao.queryBuilder()
					.where(ProductInfoDao.Properties.ProductTitle.eq(productId))
					.build().list();

			for (int iCnt = 0; iCnt < productInfos.size(); iCnt++) {
				ProductInfo prod = productInfos.get(iCnt);

				imageURL = prod.productImageUrl;

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imageURL;
	}

}
