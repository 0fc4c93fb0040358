/*
 * Checks that readings are bought, saved, listed, deleted and parsed, using the server returned by
 * standIn(). user() saves the user's birth details and place, fills the shared partner places and
 * product list, and returns the shared MgrReadings. Helpers fill URL templates into signed one-
 * and two-person URLs, buy through them and open My Readings from the menu. Every test calls
 * user() before it builds a URL, because filling reads those stored details and places.
 */
package com.beldatix.iscopes;

import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.iscopes.activity.HoroMenu;
import com.beldatix.iscopes.activity.MyReadings;
import com.beldatix.iscopes.bo.EntryItem;
import com.beldatix.iscopes.bo.ListItem;
import com.beldatix.iscopes.bo.Reading;
import com.beldatix.iscopes.bo.Section;
import com.beldatix.iscopes.bo.SectionItem;
import com.beldatix.iscopes.common.MgrReadings;
import com.beldatix.iscopes.common.MgrShared;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.database.IScopesDB;
import com.beldatix.iscopes.orm.Birthdetails;
import com.beldatix.iscopes.orm.LocationInfo;
import com.beldatix.iscopes.parser.ParsePurchaseReading;

import com.sun.net.httpserver.HttpServer;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingsTest extends AppTestCase {

    /**
     * One person's query with a placeholder value for each key; every placeholder ends in _1, and
     * the URL makers replace these with stored details.
     */
    private static final String QUERY = "name=BIRTH_NAME_1&date=BIRTH_TIME_1&city=BIRTH_CITY_1&county=BIRTH_COUNTY_1"
            + "&state=BIRTH_STATE_1&country=BIRTH_COUNTRY_1&lat=BIRTH_LATITUDE_1&lon=BIRTH_LONGITUDE_1&dst=BIRTH_DST_1"
            + "&tzdir=BIRTH_TZDIR_1&tzh=BIRTH_TZHOUR_1&tzm=BIRTH_TZMINUTE_1&gender=GENDER_1";

    /**
     * For two people a second copy is appended: each key gains a 2 and each _1 becomes _2, so
     * "name=BIRTH_NAME_1" turns into "name2=BIRTH_NAME_2".
     */
    private static String template(int port, boolean twoPeople) {
        return "http://127.0.0.1:" + port + "/readings/PRODUCT_ID.xml?" + QUERY
                + (twoPeople ? "&" + QUERY.replace("=", "2=").replace("_1", "_2") : "");
    }

    /** The user's birth details and place, two places for a partner, and the product list. */
    private static MgrReadings user(String birthTime) {
        // Saved with the given birth time; the URL test passes an empty time, and the others pass
        // a real time.
        IScopesDB.getInstance(context()).saveBirthDetails(
                new Birthdetails(null, "Ann Lee", "3/14/1990", birthTime, "", "Utah", "US", "F", 1, 7));
        IScopesDB.getInstance(context()).saveLocationDetails(
                new LocationInfo(null, "Salt Lake", "Utah", "Salt Lake City", "US", "111W53", "40N46", "1", "W", "7", "0"));
        MgrShared shared = MgrShared.getInstance(context());
        // Two partner places are set. compatibilityURL passes index 1, so the second place is
        // expected; the URL test removes the first to check the only-place case.
        shared.locations = new ArrayList<>(Arrays.asList(
                new LocationInfo(null, "Cook", "Illinois", "Chicago", "US", "87W39", "41N51", "1", "W", "6", "0"),
                new LocationInfo(null, "Kings", "New York", "New York", "US", "73W56", "40N40", "1", "W", "5", "0")));
        // Loaded before buying, since purchased readings are looked up by product name.
        shared.initProductListLocal(context().getResources().openRawResource(R.raw.products));
        return MgrReadings.getSharedObject(context());
    }

    private static String profileURL(MgrReadings readings, int port) {
        // "5" fills PRODUCT_ID, so the path ends in /5.xml, as the URL test expects.
        return readings.makeOnePersonURL(template(port, false), "5", "1", 0);
    }

    private static String compatibilityURL(MgrReadings readings, int port, String time) {
        // "7" becomes the path's product, index 1 picks the partner's place, and the time "18:30"
        // gives tzh2=18 and tzm2=30; a null time gives 0 and 00.
        return readings.makeTwoPersonURL(template(port, true), "7", "2", 0, 1, "Bo Chen", "7/4/1988", time, "US", "", "US", "M");
    }

    private static int buyProfile(MgrReadings readings) throws Exception {
        // purchaseReading returns the saved reading's id, or 0 when nothing is saved. The "1" and
        // "2" match what the parser test passes for one and two people.
        return readings.purchaseReading(profileURL(readings, standIn().port()), "1", 0);
    }

    private static int buyCompatibility(MgrReadings readings) throws Exception {
        return readings.purchaseReading(compatibilityURL(readings, standIn().port(), "18:30"), "2", 1);
    }

    /** Picks a sign and taps "View My Readings", the last row of the menu's All tab. */
    private static ActivityController<MyReadings> openMyReadings() {
        HoroMenu menu = Robolectric.buildActivity(HoroMenu.class,
                shadowOf(FeedTest.pickSign(0)).getNextStartedActivity()).setup().get();
        ListView list = (ListView) menu.findViewById(R.id.listview);
        // The last row of the list is the one that opens My Readings.
        list.performItemClick(null, list.getCount() - 1, 0);
        return Robolectric.buildActivity(MyReadings.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /** The rows of My Readings: product names, and the names of each reading's people. */
    private static List<String> rows(MyReadings screen) {
        ListView list = (ListView) screen.findViewById(R.id.listview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ListItem item = (ListItem) list.getAdapter().getItem(i);
            // Section rows give their title; entry rows give the text before the first comma, so
            // an entry titled "A, B" yields "A".
            rows.add(item.isSection() ? ((SectionItem) item).title : ((EntryItem) item).title.split(",")[0]);
        }
        return rows;
    }

    /** Readings calls: the filled one- and two-person URLs fetch their readings from the server; both are saved. */
    @Test
    public void purchaseFetchesAndSavesOneAndTwoPersonReadings() throws Exception {
        MgrReadings readings = user("7:05");
        int profile = buyProfile(readings);
        int compatibility = buyCompatibility(readings);

        // The returned id must equal the id stored first under the profile's product.
        assertEquals(profile, readings.getPurchasedProducts().get("Astrology Profile").get(0).readingId);
        Reading reading = readings.getPurchasedReadings(compatibility);
        assertEquals("Compatibility for Ann Lee & Bo Chen", reading.cover.title);
        assertEquals("Together Ann Lee and Bo Chen do best with one shared goal a year.",
                reading.interpretation.get(1).get(1).description);
    }

    /** My readings: "View My Readings" lists the reading under its product; a tap shows its text. */
    @Test
    public void myReadingsListsAReadingAndATapShowsIt() throws Exception {
        buyProfile(user("7:05"));
        MyReadings screen = openMyReadings().get();
        assertEquals(Arrays.asList("Astrology Profile", "Ann Lee"), rows(screen));

        ((ListView) screen.findViewById(R.id.listview)).performItemClick(null, 1, 1);
        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
        // The dialog shows the cover's title and byline, a blank line, then the first section's
        // title and text.
        assertTrue(text, text.startsWith("Personal Reading No. 5\nby the Stand-in Astrologer\n\nYour Inner Self\n"
                + "Ann Lee, your Sun speaks of a steady core"));
    }

    /** Deleting a reading: My Readings, shown again, no longer lists it. */
    @Test
    public void aDeletedReadingLeavesTheList() throws Exception {
        MgrReadings readings = user("7:05");
        int profile = buyProfile(readings);
        buyCompatibility(readings);
        ActivityController<MyReadings> screen = openMyReadings();
        // Two section headers plus one entry each: four rows.
        assertEquals(4, rows(screen.get()).size());

        readings.deletePurchasedReading(profile, "");
        // The list is checked only after a pause and resume, and the expected rows depend on the
        // screen showing the deletion by then.
        screen.pause().resume();
        assertEquals(Arrays.asList("Compatibility Reading", "Ann Lee & Bo Chen"), rows(screen.get()));
    }

    @Test
    public void urlsFillEveryPlaceholderAndAreSignedWithTheirQuery() throws Exception {
        // An empty birth time, under which the expected query carries tzh=0 and tzm=00.
        MgrReadings readings = user("");
        String query = "name=Ann%20Lee&date=March%2014,%201990&city=Salt%20Lake%20City&county=Salt%20Lake&state=Utah"
                + "&country=US&lat=40N46&lon=111W53&dst=1&tzdir=W&tzh=0&tzm=00&gender=F";
        // The hash is taken over the query followed by the path's file name, here "/5.xml".
        assertEquals("http://127.0.0.1:9/readings/5.xml?" + query + "&h=" + sha1(query + "/5.xml"), profileURL(readings, 9));

        // the partner's place: the chosen one of several, else the only one
        query += "&name2=Bo%20Chen&date2=July%2004,%201988&city2=New%20York&county2=Kings&state2=New%20York"
                + "&country2=US&lat2=40N40&lon2=73W56&dst2=1&tzdir2=W&tzh2=18&tzm2=30&gender2=M";
        assertEquals("http://127.0.0.1:9/readings/7.xml?" + query + "&h=" + sha1(query + "/7.xml"),
                compatibilityURL(readings, 9, "18:30"));
        // With only one place left, index 1 still yields that place, as the next assertion checks.
        MgrShared.getInstance(context()).locations.remove(0);
        String url = compatibilityURL(readings, 9, null);
        // A null partner time gives tzh2=0 and tzm2=00.
        assertTrue(url, url.contains("&city2=New%20York&") && url.contains("&tzh2=0&tzm2=00&"));
        // a birth date is read whole, whatever today's month and year
        assertEquals("February 29, 1992", Utility.formatDateForPurchaseReadingURL("2/29/1992"));
    }

    private static String sha1(String signed) throws Exception {
        // "%20" is turned back into spaces before hashing, and the fixed suffix string is appended
        // to the text that is hashed.
        byte[] digest = MessageDigest.getInstance("SHA-1").digest((signed.replace("%20", " ") + "YOUR_HASH_SECRET").getBytes("UTF-8"));
        // BigInteger(1, …) reads the digest as positive, and %040x pads with zeros, so a digest
        // with leading zero bytes still gives 40 hex digits.
        return String.format("%040x", new BigInteger(1, digest));
    }

    @Test
    public void readingXmlIsParsedForOneAndTwoPeople() throws Exception {
        MgrReadings readings = user("7:05");
        int port = standIn().port();
        ParsePurchaseReading parser = new ParsePurchaseReading();
        // The first section of the second group in a one-person reading.
        Section section = parser.parseReadings(profileURL(readings, port), "1").interpretation.get(1).get(0);
        assertEquals("Your Outer World", section.title);
        assertEquals("People meet Ann Lee as friendly and direct, and they remember it.", section.description);

        section = parser.parseReadings(compatibilityURL(readings, port, "18:30"), "2").interpretation.get(0).get(0);
        assertEquals("How You Connect", section.title);
        // Image paths come back as absolute URLs on the same server.
        assertEquals(Arrays.asList("http://127.0.0.1:" + port + "/media/talk.png"), section.imagePaths);
        assertEquals("Ann Lee and Bo Chen talk easily; small jokes soon become a shared language.", section.description);
        assertEquals("Ideas move freely between Ann Lee and Bo Chen.", section.relation);

        // an empty cover field stays at its default; the rest of the reading is kept
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The subtitle is empty, and the group has text but only an empty section.
            byte[] xml = ("<reading><cover><title>T</title><subtitle/><byline>B</byline></cover>"
                    + "<interpretation><group><text>G</text><section/></group></interpretation></reading>").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, xml.length);
            exchange.getResponseBody().write(xml);
            exchange.close();
        });
        server.start();
        Reading reading = parser.parseReadings("http://127.0.0.1:" + server.getAddress().getPort() + "/1.xml", "2");
        server.stop(0);
        // The empty subtitle comes back as "", not null.
        assertEquals(Arrays.asList("T", "", "B"), Arrays.asList(reading.cover.title, reading.cover.subTitle, reading.cover.byLine));
        // The group's text becomes the title of the group's first section.
        assertEquals("G", reading.interpretation.get(0).get(0).title);

        // a URL whose hash no longer matches is refused: an empty reading, none saved
        String forged = profileURL(readings, port).replace("Ann", "Eve");
        // A refused URL gives a Reading whose cover is null.
        assertNull(parser.parseReadings(forged, "1").cover);
        assertEquals(0, readings.purchaseReading(forged, "1", 0));
        // No product may hold any reading after the refused purchase.
        assertTrue(readings.getPurchasedProducts().values().stream().allMatch(List::isEmpty));
    }

    @Test
    public void deletingKeepsTheProductWhileItHasReadingsAndLeavesNothingBehind() throws Exception {
        MgrReadings readings = user("7:05");
        int first = buyProfile(readings);
        // A second profile is bought and deleted at once; the first must remain.
        readings.deletePurchasedReading(buyProfile(readings), "");
        assertEquals(first, readings.getPurchasedProducts().get("Astrology Profile").get(0).readingId);
        readings.deletePurchasedReading(first, "");
        // Deleting the last reading of a product removes its key entirely.
        assertFalse(readings.getPurchasedProducts().containsKey("Astrology Profile"));

        // a later reading never takes a deleted one's id and sections
        Reading next = readings.getPurchasedReadings(buyCompatibility(readings));
        // The new compatibility reading has its own two groups, not sections left over from the
        // deleted profile.
        assertEquals(2, next.interpretation.size());
        assertEquals("How You Connect", next.interpretation.get(0).get(0).title);
    }
}
