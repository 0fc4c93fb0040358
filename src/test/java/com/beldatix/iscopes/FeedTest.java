/*
 * Drives the app's screens under Robolectric against the local server that AppTestCase.standIn
 * starts and points the HTTP proxy at. A sign is picked on SignWheel, its menu opens in HoroMenu,
 * and a row tap opens HoroDetail. The helpers build each activity from the Intent the previous one
 * started, read list rows and text views, and call idle() after taps so the posted results of
 * background loads reach the screen. Each test starts from AppTestCase.freshInstall, so the saved
 * menu and favourites come only from what the test does.
 */
package com.beldatix.iscopes;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.iscopes.activity.HoroDetail;
import com.beldatix.iscopes.activity.HoroMenu;
import com.beldatix.iscopes.activity.SignWheel;
import com.beldatix.iscopes.bo.EntryItem;
import com.beldatix.iscopes.bo.ListItem;
import com.beldatix.iscopes.bo.SectionItem;
import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.MgrMenu;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.database.IScopesDB;
import com.beldatix.iscopes.orm.Horomenu;
import com.beldatix.iscopes.orm.Horotype;
import com.beldatix.iscopes.parser.ParsePList;
import com.beldatix.iscopes.usercontrol.SpinWheel;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestCase {

    /** Turns the wheel by flings and taps the sign at the top. */
    static SignWheel pickSign(int flings) {
        // Each fling with velocity -2000 moves the wheel one sign on: 0 flings leaves Aries at the
        // top, and 1 gives Taurus.
        SignWheel wheel = Robolectric.buildActivity(SignWheel.class).setup().get();
        for (int i = 0; i < flings; i++) {
            wheel.onFling(null, null, -2000, 0);
        }
        SpinWheel spin = (SpinWheel) wheel.findViewById(R.id.spinwheel);
        // The tap starts the menu load; idle() then delivers its result, which starts HoroMenu.
        spin.findViewById(spin.selectedSign).findViewById(R.id.wheelItem_Btn).performClick();
        idle();
        return wheel;
    }

    static HoroMenu openMenu() throws Exception {
        // The proxy must be set before the wheel loads the menu from the feed.
        standIn();
        // Zero flings, so the menu is Aries'.
        Intent next = shadowOf(pickSign(0)).getNextStartedActivity();
        return Robolectric.buildActivity(HoroMenu.class, next).setup().get();
    }

    static List<String> rows(HoroMenu menu) {
        ListView list = (ListView) menu.findViewById(R.id.listview);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListItem item = (ListItem) list.getAdapter().getItem(i);
            // Section headers get a "# " prefix so tests can tell them from entries, e.g. "# Daily
            // Horoscopes" against "Daily Overview".
            rows.add(item.isSection() ? "# " + ((SectionItem) item).title : ((EntryItem) item).title);
        }
        return rows;
    }

    static void tapRow(HoroMenu menu, String title) {
        ListView list = (ListView) menu.findViewById(R.id.listview);
        // The title must be a row; a missing one gives position -1.
        int position = rows(menu).indexOf(title);
        list.performItemClick(null, position, position);
        idle();
    }

    static HoroDetail openHoroscope(String title) throws Exception {
        HoroMenu menu = openMenu();
        tapRow(menu, title);
        // The detail screen is built from the Intent that the tapped row started.
        return Robolectric.buildActivity(HoroDetail.class, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    static void fling(HoroDetail detail, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        // A down at fromX and an up at toX 100 ms later, both at y 300, with velocity toX - fromX;
        // 400 to 100 gives -300, a leftward swipe.
        detail.onFling(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 300, 0),
                MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, toX, 300, 0), toX - fromX, 0);
        idle();
    }

    /** Pick a sign on the wheel and tap it: its menu loads from the feed, is saved, and opens. */
    @Test
    public void pickingASignLoadsItsMenuAndOpensIt() throws Exception {
        standIn();
        SignWheel wheel = pickSign(1);

        // One fling stored Taurus as the user's sign, at index 0 of the user data.
        assertEquals(Consts.signs.Taurus.idx, IScopesDB.getInstance(context()).getUserData()[0]);
        Intent next = shadowOf(wheel).getNextStartedActivity();
        HoroMenu menu = Robolectric.buildActivity(HoroMenu.class, next).setup().get();
        assertEquals("Taurus", text(menu, R.id.menulistnavigationtext));
        assertEquals("# Daily Horoscopes", rows(menu).get(0));
        assertTrue(rows(menu).contains("About Taurus"));
        // The fed menu for this sign has no video section.
        assertFalse(rows(menu).contains("# Video Horoscopes") || rows(menu).contains("New Daily Videoscope"));
        // The saved menu must carry today's date as yyyyMMdd in the US locale.
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), IScopesDB.getInstance(context()).getMenu().menuDate);
    }

    /** Offline, neither the wheel nor the menu's refresh can load the menu: the alert says so. */
    @Test
    public void offlineLoadsShowTheAlert() throws Exception {
        HoroMenu menu = openMenu();
        setOnline(false);
        // Refresh while offline must show the alert dialog instead of loading.
        menu.findViewById(R.id.menulistrefreshbutton).performClick();
        assertEquals(context().getString(R.string.alert_message), dialogMessage());

        // Clearing the cache and starting fresh drops the saved menu, so the wheel must go to the
        // network; freshInstall sets the phone online again, hence the second setOnline(false).
        IScopesDB.getInstance(context()).clearCache();
        freshInstall();
        setOnline(false);
        SignWheel wheel = pickSign(0);
        assertEquals(context().getString(R.string.alert_message), dialogMessage());
        // With the load failed, the wheel starts no menu.
        assertNull(shadowOf(wheel).getNextStartedActivity());
    }

    /** The All and Favorites tabs; the tab is kept, and the first run's default favourites show. */
    @Test
    public void favoritesTabHoldsTheDefaultsAndIsKept() throws Exception {
        HoroMenu menu = openMenu();
        menu.findViewById(R.id.favoritetabbutton).performClick();

        // A first run's Favorites tab holds these three default horoscopes plus the readings row.
        assertEquals(List.of("Daily Overview", "Weekly Business", "Monthly Romantic", "View My Readings"), rows(menu));
        // The Favorites tab is stored as 2 at index 1 of the user data, which is how it is kept.
        assertEquals(2, IScopesDB.getInstance(context()).getUserData()[1]);
        menu.findViewById(R.id.alltabbutton).performClick();
        assertTrue(rows(menu).contains("# Weekly Horoscopes"));
    }

    /** Edit favourites: every horoscope shows, a tap adds one, done returns, Favorites shows it. */
    @Test
    public void editingAddsAndRemovesFavorites() throws Exception {
        HoroMenu menu = openMenu();
        menu.findViewById(R.id.favoritetabbutton).performClick();
        // The edit button toggles edit mode: on here, off at its second tap below.
        menu.findViewById(R.id.menulistreditfavoritebutton).performClick();
        assertTrue(rows(menu).contains("Daily Love"));
        // While editing, the list shows every horoscope and the bottom tabs are hidden.
        assertEquals(View.GONE, menu.findViewById(R.id.bottomtablayout).getVisibility());

        // Each tap toggles a favourite: Daily Love is added and the default Daily Overview
        // removed, so Daily Love takes its place first in the list.
        tapRow(menu, "Daily Love");
        tapRow(menu, "Daily Overview");
        menu.findViewById(R.id.menulistreditfavoritebutton).performClick();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.bottomtablayout).getVisibility());
        assertEquals(List.of("Daily Love", "Weekly Business", "Monthly Romantic", "View My Readings"), rows(menu));
    }

    /** Refresh reloads the menu from the feed. */
    @Test
    public void refreshReloadsTheMenu() throws Exception {
        HoroMenu menu = openMenu();
        // Emptying the in-memory groups means only a real reload from the feed can bring back the
        // six groups.
        MgrMenu.getInstance(context()).getMenu().horogroup.clear();
        menu.findViewById(R.id.menulistrefreshbutton).performClick();
        idle();
        assertEquals(6, MgrMenu.getInstance(context()).getMenu().getHorogroup().size());
        assertTrue(rows(menu).contains("Yearly Overview"));
        // The latest dialog is no longer showing once the reload is done.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Tap a horoscope: it is fetched and shown with its title, text, date bar, icon and banner. */
    @Test
    public void openingAHoroscopeShowsIt() throws Exception {
        HoroDetail detail = openHoroscope("Daily Overview");

        assertEquals("Daily", text(detail, R.id.horodetailnavigationtext));
        assertTrue(text(detail, R.id.horoscopedetailtext).startsWith("Aries, Daily Overview ("));
        // The date bar shows today formatted by formatDateForDaily.
        assertEquals(Utility.formatDateForDaily(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())),
                text(detail, R.id.detaildatetextview));
        assertNotNull(((ImageView) detail.findViewById(R.id.detailicon)).getDrawable());
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.promo_ad_layout_bottom)).getChildCount());
        // Three saved entries are read back for the arguments 0 and 111.
        assertEquals(3, IScopesDB.getInstance(context()).getHoroscopes(0, 111).size());
    }

    /** A horoscope that the feed has no entries for shows the unavailable text. */
    @Test
    public void aHoroscopeWithoutEntriesIsUnavailable() throws Exception {
        HoroDetail detail = openHoroscope("Daily Career");
        assertEquals(context().getString(R.string.horoscope_unavailable), text(detail, R.id.horoscopedetailtext));
        // With no entry there is nothing to share, so the share button is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.sharehoroscopedetailbutton).getVisibility());
    }

    /** The previous / current / next buttons switch the entry, captioned for the interval. */
    @Test
    public void segmentsSwitchTheEntry() throws Exception {
        HoroDetail detail = openHoroscope("Weekly Overview");
        // A weekly horoscope captions its previous button "Last Week".
        assertEquals("Last Week", ((Button) detail.findViewById(R.id.previoushoroscopedetailbutton)).getText().toString());
        String current = text(detail, R.id.horoscopedetailtext);

        detail.findViewById(R.id.previoushoroscopedetailbutton).performClick();
        // The previous entry's text carries its date in words and differs from the current one.
        assertTrue(text(detail, R.id.horoscopedetailtext).contains(HoroDetail.hs.dateInWords));
        assertFalse(current.equals(text(detail, R.id.horoscopedetailtext)));
        assertEquals(HoroDetail.last, detail.selectedSegment);
    }

    /** Flings and the up/down buttons go to the next or previous type, wrapping; the hint goes. */
    @Test
    public void flingsAndArrowsChangeTheType() throws Exception {
        HoroDetail detail = openHoroscope("Daily Overview");
        // The hand image is the swipe hint, shown until the first fling.
        assertNotNull(((ImageView) detail.findViewById(R.id.handimage)).getDrawable());

        // A leftward swipe moves to the next type, 111 to 112, still within Daily.
        fling(detail, 400, 100);
        assertEquals(112, (int) MgrMenu.getInstance(context()).getHorotype().horoId);
        assertEquals("Daily", text(detail, R.id.horodetailnavigationtext).substring(0, 5));
        assertNull(((ImageView) detail.findViewById(R.id.handimage)).getDrawable());

        // The rightward swipe returns to 111; up from there wraps to the last type, 150, and down
        // from 150 wraps back to 111.
        fling(detail, 100, 400);
        detail.findViewById(R.id.uphorotypebutton).performClick();
        idle();
        assertEquals(150, (int) MgrMenu.getInstance(context()).getHorotype().horoId);
        detail.findViewById(R.id.downhorotypebutton).performClick();
        idle();
        assertEquals(111, (int) MgrMenu.getInstance(context()).getHorotype().horoId);
    }

    /** Refresh reloads the horoscope from the feed. */
    @Test
    public void refreshReloadsTheHoroscope() throws Exception {
        HoroDetail detail = openHoroscope("Monthly Overview");
        String fresh = HoroDetail.hs.horoscopeText;
        HoroDetail.hs.horoscopeText = "stale";
        // The stale text is also written to the database, so the refresh passes only if it fetches
        // from the feed and not from the saved copy.
        IScopesDB.getInstance(context()).saveHoroscope(HoroDetail.hs);

        detail.findViewById(R.id.horoscopedetailrefreshbutton).performClick();
        idle();
        assertEquals(fresh, text(detail, R.id.horoscopedetailtext));
    }

    /** A menu from another day closes the screens when online; offline a toast says so. */
    @Test
    public void aStaleMenuClosesTheScreensWhenOnline() throws Exception {
        HoroDetail detail = openHoroscope("Daily Overview");
        // A menu date of 20000101 is another day, so the menu counts as stale.
        MgrMenu.getInstance(context()).getMenu().menuDate = "20000101";

        setOnline(false);
        // Offline, a new menu screen cannot reload and shows the network toast instead.
        Robolectric.buildActivity(HoroMenu.class).setup();
        assertEquals(context().getString(R.string.toast_network_unavailable), ShadowToast.getTextOfLatestToast());

        setOnline(true);
        // Online, tapping next with a stale menu closes the detail, and a new menu screen closes
        // itself at once.
        detail.findViewById(R.id.nexthoroscopedetailbutton).performClick();
        assertTrue(detail.isFinishing());
        assertTrue(Robolectric.buildActivity(HoroMenu.class).setup().get().isFinishing());
    }

    /** The plist parsing and the date format that the screens rest on. */
    @Test
    public void plistsParseAndDailyDatesTakeTheirSuffix() throws Exception {
        // A minimal menu plist: one group with one type, carrying a fallback icon name and an
        // interval.
        String plist = "<plist><dict><key>relevanceDate</key><string>20261218</string><key>horogroups</key><array><dict>"
                + "<key>id</key><integer>4</integer><key>horotypes</key><array><dict><key>id</key><integer>9</integer>"
                + "<key>fallbackIconName</key><string>sign-aries</string><key>interval</key><integer>7</integer>"
                + "</dict></array></dict></array></dict></plist>";
        Horomenu menu = ParsePList.parseMenuFromXMLString(new ByteArrayInputStream(plist.getBytes("UTF-8")));
        assertEquals("20261218", menu.menuDate);
        Horotype type = menu.getHorogroup().get(0).getHorotype().get(0);
        // The "sign-" prefix is dropped from the icon name.
        assertEquals("aries", type.fallBackIconName);
        assertEquals(7, (int) type.interval);
        try {
            // A plist cut off after its first dict must throw with the fetch-failure message.
            ParsePList.parseHoroscopeFromXMLString(new ByteArrayInputStream("<plist><dict>".getBytes("UTF-8")));
            fail("a cut-off plist is no horoscope");
        } catch (Exception e) {
            assertEquals("Failed to fetch Horoscope.", e.getMessage());
        }

        // Day suffixes: 1, 2 and 3 take st, nd and rd, 11 takes th, and 22 takes nd again.
        assertEquals("Tuesday, December 1st", Utility.formatDateForDaily("20261201"));
        assertEquals("Wednesday, December 2nd", Utility.formatDateForDaily("20261202"));
        assertEquals("Thursday, December 3rd", Utility.formatDateForDaily("20261203"));
        assertEquals("Friday, December 11th", Utility.formatDateForDaily("20261211"));
        assertEquals("Tuesday, December 22nd", Utility.formatDateForDaily("20261222"));
        // A string that is not a yyyyMMdd date gives an empty result.
        assertEquals("", Utility.formatDateForDaily("today"));
    }
}
