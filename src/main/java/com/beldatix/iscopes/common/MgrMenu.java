/*
 * Holds one shared copy of the horoscope menu and of the selected horoscope type and sign, filled
 * either from a gzip-aware HTTP fetch parsed by ParsePList or from IScopesDB. Network loads only
 * replace the in-memory objects; saveMenu and loadHoroscopeDetailsFromServer write them to the
 * database, and getMenu(int) and getHoroDetails read them back. menuDate marks freshness: empty
 * means nothing is loaded, and a value other than today's yyyyMMdd means stale. The selected ids
 * set through the setters drive the detail URL, the database lookups and the cycling in
 * nextHoroscope.
 */
package com.beldatix.iscopes.common;

import android.content.Context;

import com.beldatix.iscopes.database.IScopesDB;
import com.beldatix.iscopes.orm.Horogroup;
import com.beldatix.iscopes.orm.Horomenu;
import com.beldatix.iscopes.orm.Horoscope;
import com.beldatix.iscopes.orm.Horotype;
import com.beldatix.iscopes.parser.ParsePList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

/**
 * Manager for menu and Horoscopes
 * 
*/
public class MgrMenu {
	/**
	 * Created lazily by getInstance, so every caller shares the menu and selection state held
	 * below.
	 */
	private static MgrMenu anInstance = null;
	private Context context;
	private int selectedHoroSignId = 0;
	private int selectedHoroTypeId = 0;
	/**
	 * Records which cached variant getMenu(int) last loaded (1 or 2), or -1 for none, so a repeat
	 * request for the same variant skips the database; clearCache sets it back to -1.
	 */
	public int menuType = -1;
	public String selectedHoroSignName = "";

	private MgrMenu(Context context) {
		// The application context is kept because this singleton outlives any single screen.
		this.context = context.getApplicationContext();
	}

	private Horomenu menu = new Horomenu();
	private Horotype selectedHoroType = new Horotype();

	public Horomenu getMenu() {
		if (null == menu)
			menu = new Horomenu();
		return menu;
	}

	public Horotype getHorotype() {
		if (null == selectedHoroType)
			selectedHoroType = new Horotype();
		return selectedHoroType;
	}

	/**
	 * @return MgrMenu instance
	 * */
	public synchronized static MgrMenu getInstance(Context context) {
		// Synchronized so two threads cannot each create their own instance.
		if (null == anInstance)
			anInstance = new MgrMenu(context);
		return anInstance;
	}

	/**
	 * Load Menu from server
	 * */
	public void loadMenuFromServer() throws Exception {
		HttpURLConnection conn = null;
		try {
			// MgrShared puts today's date into the URL, so the fetch returns the current day's
			// menu.
			conn = (HttpURLConnection) ((new URL(MgrShared.getInstance(context).getURL4Menu()).openConnection()));
			InputStream is = conn.getInputStream();
			// The body is wrapped in a GZIPInputStream only when the response header says gzip;
			// otherwise the parser reads the stream as it arrived.
			if ("gzip".equals(conn.getContentEncoding())) {
				is = new GZIPInputStream(is);
			}
			// Replaces the whole in-memory menu but does not store it; saveMenu must run
			// afterwards for it to reach the cache.
			menu = ParsePList.parseMenuFromXMLString(is);
		} catch (Exception e) {
			// Network and parse failures alike surface as this one message, and the original cause
			// is not attached.
			throw new Exception("Failed to fetch Menu.");
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Check Whether the Menu List is Available in Local Cache
	 * */
	public boolean isMenuAvailable() {
		// An empty menuDate means nothing is in memory, so the cached copy is tried next.
		if (!menu.menuDate.equalsIgnoreCase("")) {
			return true;
		} else {
			try {
				// Asks for variant 1; if menuType is already 1 the in-memory menu comes back
				// unchanged and the database is not read.
				menu = getMenu(1);
				if (!menu.menuDate.equalsIgnoreCase("")) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				// A database error falls through to the final false, so callers see it as no menu.
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Check Whether the Sigle Day horoscope Details are Available in Local
	 * Cache
	 * */
	public boolean isHoroDetailsAvailable() {

		// Reloads selectedHoroType from the database first, so the answer reflects the cache, not
		// the last network result.
		getHoroDetails();
		if (null != selectedHoroType
				&& selectedHoroType.getHoroscope().size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * Check Whether the Menu List is of Todays'
	 * */
	public boolean isDateChanged() {
		// An empty date counts as changed, so callers treat a missing menu like a stale one and
		// refetch.
		if (menu.menuDate.equalsIgnoreCase("")) {
			return true;
		} else {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",
						Locale.US);
				// Today's date as eight digits, compared with the stored menuDate; any difference,
				// earlier or later, returns true.
				String todaysDate = sdf.format(new Date());
				if (!menu.menuDate.equalsIgnoreCase(todaysDate)) {
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * Save Menu in Local Cache
	 * */
	public void saveMenu() {
		// Writes the menu first, then each group, then that group's types, so parents are stored
		// before children.
		IScopesDB iScopesDB = IScopesDB.getInstance(context);
		if (null != iScopesDB) {
			iScopesDB.saveMenu(menu);
			for (Horogroup horogroup : menu.getHorogroup()) {
				iScopesDB.saveHorogroup(horogroup);
				for (Horotype horotype : horogroup.getHorotype()) {
					// Each type is stamped with its group's horoId before saving so getHorotypes
					// can later return the types per group.
					horotype.horogroupId = horogroup.horoId;
					iScopesDB.saveHorotype(horotype);
				}
			}
		}
	}

	/**
	 * Get Menu from Local Cache
	 * */
	public Horomenu getMenu(int type) throws Exception {
		try {
			// Returns the current menu without a database read when this variant is already
			// loaded; a type other than 1 or 2 also returns the current menu untouched.
			if (menuType == type) {
				return menu;
			}

			// Both variants read with the "none" sign index; type 2 passes true as the last flag
			// to the group and type queries and type 1 passes false.
			if (type == 1 || type == 2) {
				menuType = type;
				menu = IScopesDB.getInstance(context)
						.getMenu();
				// Rebuilds the tree that saveMenu stored: the menu row, then its groups, then each
				// group's types.
				menu.horogroup = IScopesDB.getInstance(context)
						.getHorogroups(Consts.signs.none.idx, type == 2);
				for (Horogroup horogroup : menu.getHorogroup()) {
					horogroup.setHorotype(IScopesDB.getInstance(context)
							.getHorotypes(horogroup.horoId,
									Consts.signs.none.idx, type == 2));
				}
			}
		} catch (Exception e) {
			throw new Exception(
					"Error occurred while accessing local cache.");
		}
		return menu;
	}

	/**
	 * Get Horoscope Details from Local Cache
	 * */
	public void getHoroDetails() {
		IScopesDB iScopesDB = IScopesDB.getInstance(context);
		// Looks the selected type up by selectedHoroTypeId and uses only the first match; with no
		// match selectedHoroType keeps its previous value.
		ArrayList<Horotype> horotypes = iScopesDB.getHorotypes(
				Consts.signs.none.idx, selectedHoroTypeId, false);
		if (horotypes.size() > 0) {
			selectedHoroType = horotypes.get(0);
			// Horoscopes are filtered by both the selected sign and the selected type, matching
			// the ids stamped when they were saved.
			selectedHoroType.horoscope = iScopesDB.getHoroscopes(
					selectedHoroSignId, selectedHoroType.horoId);
		}
	}

	/**
	 * Load Single Day Horoscopes from Server
	 * */
	public void loadHoroscopeDetailsFromServer() throws Exception {
		HttpURLConnection conn = null;
		try {
			// MgrShared zero-pads the type id to five digits and the sign id to two in this URL.
			conn = (HttpURLConnection) ((new URL(MgrShared.getInstance(context)
					.getURL4HoroDetails(selectedHoroTypeId, selectedHoroSignId))
					.openConnection()));
			InputStream is = conn.getInputStream();
			if ("gzip".equals(conn.getContentEncoding())) {
				is = new GZIPInputStream(is);
			}
			// The parsed result replaces selectedHoroType, so its id now comes from the response,
			// not from setSelectedHorotypeId.
			selectedHoroType = ParsePList.parseHoroscopeFromXMLString(is);
			// With more than one entry, a nameless first and a nameless last entry are dropped;
			// for example five entries whose ends both have empty names leave three, while a
			// single entry is always kept.
			if (selectedHoroType.getHoroscope().size() > 1) {
				if (selectedHoroType.getHoroscope().get(0).name.length() == 0)
					selectedHoroType.getHoroscope().remove(0);
				if (selectedHoroType.getHoroscope()
						.get(selectedHoroType.getHoroscope().size() - 1).name
						.length() == 0)
					selectedHoroType
							.getHoroscope()
							.remove(selectedHoroType.getHoroscope().size() - 1);
			}

			// Each entry is tagged with the current sign and type ids before saving so
			// getHoroDetails can find it again.
			for (Horoscope hscope : selectedHoroType.getHoroscope()) {
				hscope.horosignId = selectedHoroSignId;
				hscope.horotypeId = selectedHoroTypeId;
				IScopesDB.getInstance(context).saveHoroscope(hscope);
			}
		} catch (Exception e) {
			throw new Exception("Failed to fetch Horoscope.");
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Selecting the horotype at the given offset from the current one,
	 * wrapping around at both ends
	 * */

	public void nextHoroscope(int offset) {
		// Flattens every group's types into one list in menu order while noting where the selected
		// type sits.
		ArrayList<Horogroup> hgroups = menu.getHorogroup();
		ArrayList<Horotype> htypes = new ArrayList<Horotype>();
		int currInd = -1;
		int cntr = -1;

		for (Horogroup hgroup : hgroups) {

			for (Horotype htype : hgroup.getHorotype()) {
				++cntr;
				htypes.add(htype);
				// If the id appears more than once the last position wins; if it is absent currInd
				// stays -1.
				if (htype.horoId == selectedHoroTypeId) {
					currInd = cntr;

				}
			}
		}
		// With 10 types, position 9 and offset +1 gives 10, which wraps to index 0; position 0 and
		// offset -1 gives -1, which wraps to index 9; any index past the end maps to 0 rather than
		// wrapping by the remainder.
		int newInd = currInd + offset;

		if (newInd >= htypes.size()) {
			// Requires the menu to hold at least one type.
			setSelectedHorotypeId(htypes.get(0).horoId);

		} else if (newInd < 0) {
			setSelectedHorotypeId(htypes.get(htypes.size() - 1).horoId);

		} else {
			setSelectedHorotypeId(htypes.get(newInd).horoId);
		}

	}

	/**
	 * removing the cahce
	 * */
	public void clearCache() throws Exception {
		try {
			IScopesDB.getInstance(context).clearCache();
			// Clearing these fields makes isMenuAvailable and isDateChanged treat the menu as
			// absent, and menuType -1 forces the next getMenu to read the database.
			menu.date = "";
			menu.menuDate = "";
			menu.horogroup = new ArrayList<Horogroup>();
			menuType = -1;
		} catch (Exception e) {
			throw new Exception("Failed to Clear Cache.");
		}
	}

	/**
	 * @param horotypeId
	 * @return whether the horotype is marked as favorite
	 */
	public boolean isFavorite(int horotypeId) {
		return IScopesDB.getInstance(context).isFavoriteHorotype(horotypeId);
	}

	/**
	 * @param horotypeId
	 */
	public void addRemoveFavorite(int horotypeId) {
		// Toggles: a favourite is removed, anything else is added.
		if (isFavorite(horotypeId)) {
			IScopesDB.getInstance(context).removeFavoriteHorotype(horotypeId);
		} else {
			IScopesDB.getInstance(context).addFavoriteHorotype(horotypeId);
		}

	}

	/**
	 * Setting the sign going to be fired
	 * */
	public void setSelectedHorosignId(int horosignId) {
		this.selectedHoroSignId = horosignId;
		// The display name is worked out once here so screens can read selectedHoroSignName
		// directly.
		selectedHoroSignName = Utility.getSignName(horosignId);
	}

	/**
	 * Setting the horotype going to be fired
	 * */
	public void setSelectedHorotypeId(int horotypeId) {
		this.selectedHoroTypeId = horotypeId;
		// Also writes the id into the current selectedHoroType object so holders of that object
		// see the new id before details are reloaded.
		selectedHoroType.horoId = horotypeId;
	}

}
