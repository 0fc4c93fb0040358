/*
 * Exercises IScopesDB on a fresh Robolectric database per test. saveMenu stores a dated menu with
 * two groups of two types each, and the tests read it back through the sorted and
 * favourite-filtered queries, then check the user-data and location rows.
 */
package com.beldatix.iscopes;

import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.database.IScopesDB;
import com.beldatix.iscopes.orm.Horogroup;
import com.beldatix.iscopes.orm.Horomenu;
import com.beldatix.iscopes.orm.Horotype;
import com.beldatix.iscopes.orm.LocationInfo;

import java.util.ArrayList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The greenDAO tables, through IScopesDB as the app uses it. */
public class DatabaseTest extends AppTestCase {

    /**
     * Index of the none sign, passed wherever the queries below take a sign.
     */
    private static final int NONE = Consts.signs.none.idx;

    /**
     * Groups are saved 2 then 1 and types 2 then 1, against their sort order, so the reads show
     * sorting and not insertion order; horoId is group*10+type, giving 22, 21, 12 and 11, and the
     * names carry apostrophes to check quoting.
     */
    static IScopesDB saveMenu() {
        IScopesDB db = IScopesDB.getInstance(context());
        Horomenu menu = new Horomenu();
        menu.date = "20261218";
        menu.menuDate = "20261218";
        db.saveMenu(menu);
        for (int group = 2; group >= 1; group--) {
            db.saveHorogroup(new Horogroup(null, group, group, "Group's " + group, "text", ""));
            for (int type = 2; type >= 1; type--) {
                Horotype horotype = new Horotype();
                horotype.horoId = group * 10 + type;
                horotype.horogroupId = group;
                horotype.sortOrder = type;
                horotype.name = "Type's " + horotype.horoId;
                db.saveHorotype(horotype);
            }
        }
        return db;
    }

    /** A menu saved and read back: its date, its groups and types in sort order, quotes intact. */
    @Test
    public void aMenuIsSavedAndReadBack() {
        IScopesDB db = saveMenu();

        assertEquals("20261218", db.getMenu().menuDate);
        ArrayList<Horogroup> groups = db.getHorogroups(NONE, false);
        assertEquals(2, groups.size());
        assertEquals("Group's 1", groups.get(0).name);
        // Group 2's types come back by sortOrder: 21 first, then 22.
        ArrayList<Horotype> types = db.getHorotypes(2, NONE, false);
        assertEquals(21, (int) types.get(0).horoId);
        assertEquals("Type's 22", types.get(1).name);
        // Passing 12 in the second position yields exactly one type.
        assertEquals(1, db.getHorotypes(NONE, 12, false).size());
    }

    /** Favourites added and removed, and the favourite filters that the Favorites tab reads. */
    @Test
    public void favoritesAreAddedAndRemoved() {
        IScopesDB db = saveMenu();
        // Only type 22 is a favourite, so group 2 is the only group with favourites and group 1
        // has none.
        db.addFavoriteHorotype(22);

        assertTrue(db.isFavoriteHorotype(22));
        assertFalse(db.isFavoriteHorotype(21));
        assertEquals(2, (int) db.getHorogroups(NONE, true).get(0).horoId);
        assertEquals(1, db.getHorogroups(NONE, true).size());
        assertEquals(22, (int) db.getHorotypes(2, NONE, true).get(0).horoId);
        assertEquals(0, db.getHorotypes(1, NONE, true).size());

        db.removeFavoriteHorotype(22);
        assertFalse(db.isFavoriteHorotype(22));
        assertEquals(0, db.getHorogroups(NONE, true).size());
    }

    /** The stored sign and tab, and the saved birth place, read back by column. */
    @Test
    public void userDataAndLocationAreReadBackByColumn() {
        IScopesDB db = IScopesDB.getInstance(context());
        assertEquals(Consts.signs.Aries.idx, db.getUserData()[0]);
        db.saveUserData(Consts.signs.Pisces.idx, 2);
        // Saving a second sign replaces the first, so Virgo, not Pisces, is read back.
        db.saveUserData(Consts.signs.Virgo.idx, 2);
        assertEquals(Consts.signs.Virgo.idx, db.getUserData()[0]);
        assertEquals(2, db.getUserData()[1]);

        // The city goes in with a doubled quote and must come back with one: "O''Fallon" is read
        // as "O'Fallon".
        db.saveLocationDetails(new LocationInfo(null, "St. Clair", "IL", "O''Fallon", "USA", "89.91W", "38.59N", "1", "W", "6", "00"));
        LocationInfo place = db.getLocationDetails();
        assertEquals("O'Fallon", place.city);
        assertEquals("St. Clair", place.county);
        assertEquals("USA", place.country);
        assertEquals("89.91W", place.longitude);
        assertEquals("00", place.tzMinute);
    }
}
