package com.beldatix.iscopes;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beldatix.iscopes.activity.CustomWebView;
import com.beldatix.iscopes.activity.HoroDetail;
import com.beldatix.iscopes.activity.HoroMenu;
import com.beldatix.iscopes.appsupport.TwitterClient;
import com.beldatix.iscopes.appsupport.TwitterOAUTH;
import com.beldatix.iscopes.bo.EntryItem;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.orm.Horoscope;
import com.beldatix.iscopes.orm.Horotype;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareTest extends AppTestCase {

    /** Picks Aries, taps "Daily Overview" in the menu and taps share on it. */
    private static HoroDetail openDailyOverviewAndShare() {
        HoroMenu menu = Robolectric.buildActivity(HoroMenu.class,
                shadowOf(FeedTest.pickSign(0)).getNextStartedActivity()).setup().get();
        ListView list = (ListView) menu.findViewById(R.id.listview);
        int row = 0;
        // Header rows are not EntryItems, so the loop skips them until it reaches the entry titled
        // "Daily Overview".
        while (!(list.getAdapter().getItem(row) instanceof EntryItem)
                || !((EntryItem) list.getAdapter().getItem(row)).title.equals("Daily Overview")) {
            row++;
        }
        // A real row view from the adapter is passed in, in case the click handler reads it.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // Pending work runs first, so the started HoroDetail intent is ready to read.
        idle();
        HoroDetail detail = Robolectric.buildActivity(HoroDetail.class, shadowOf(menu).getNextStartedActivity()).setup().get();
        detail.findViewById(R.id.sharehoroscopedetailbutton).performClick();
        return detail;
    }

    private static void pick(int item) {
        // The latest dialog is the share chooser; in these tests row 0 is email and row 1 is
        // Twitter.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getChildAt(item), item, item);
        idle();
    }

    private static CustomWebView openOAuthPage(Intent twitterClient) {
        TwitterClient client = Robolectric.buildActivity(TwitterClient.class, twitterClient).setup().get();
        idle();
        // TwitterClient starts CustomWebView, and the tests read that started intent.
        return Robolectric.buildActivity(CustomWebView.class, shadowOf(client).getNextStartedActivity()).setup().get();
    }

    /** The page goes where the stand-in's authorize answer redirects, as a person's choice there causes. */
    private static void authorize(CustomWebView web, String query) throws Exception {
        // The query is appended to the "uri" extra, so "&deny=1" assumes that URI already has a
        // query string.
        HttpURLConnection conn = (HttpURLConnection) new URL(web.getIntent().getStringExtra("uri") + query).openConnection();
        // Redirects are not followed, so the Location header of the authorize answer can be read.
        conn.setInstanceFollowRedirects(false);
        // The redirect target goes to the page's URL hook as if the browser had navigated there.
        load(web, conn.getHeaderField("Location"));
    }

    private static void load(CustomWebView web, String url) {
        WebView view = (WebView) web.findViewById(R.id.cus_webview);
        // The client's shouldOverrideUrlLoading is called directly; its handling decides whether
        // the page loads the URL, finishes or starts an activity.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
    }

    private static String text(HoroDetail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** Share by email: share > email starts ACTION_SEND with the share name and text; offline, the alert. */
    @Test
    public void shareByEmailSendsTheHoroscope() throws Exception {
        standIn();
        HoroDetail detail = openDailyOverviewAndShare();
        pick(0);

        Intent send = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Aries Today", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String mail = send.getStringExtra(Intent.EXTRA_TEXT);
        // The body is the sign, type and date heading, a blank line, the horoscope text, and then
        // a sign-off line.
        assertTrue(mail, mail.startsWith("Aries, Daily Overview, " + text(detail, R.id.detaildatetextview) + ": \n\n"
                + text(detail, R.id.horoscopedetailtext) + "\n\n---\nSent from Horoscopes by Stargazer Apps.\n"));

        // While offline, share shows the alert instead of the chooser, and no activity starts.
        setOnline(false);
        detail.findViewById(R.id.sharehoroscopedetailbutton).performClick();
        assertEquals(context().getString(R.string.alert_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** Share by Twitter: share > Twitter, approve on the OAuth page; the heading and URL are posted. */
    @Test
    public void shareByTwitterPostsHeadingAndUrl() throws Exception {
        StandInServer server = standIn();
        // Posts made before this test are ignored by taking a sublist from this count.
        int before = server.posts().size();
        HoroDetail detail = openDailyOverviewAndShare();
        String heading = "Aries, Daily Overview, " + text(detail, R.id.detaildatetextview) + ": "
                + text(detail, R.id.horoscopedetailtext);
        pick(1);

        CustomWebView web = openOAuthPage(shadowOf(detail).getNextStartedActivity());
        authorize(web, "");
        assertTrue(web.isFinishing());
        Robolectric.buildActivity(TwitterOAUTH.class, shadowOf(web).getNextStartedActivity()).setup();
        idle();

        // The posted text is the heading cut to 100 characters, " ... " and the horoscope link.
        assertEquals(List.of(heading.substring(0, 100) + " ...  http://www.stargazer-apps.example/horoscopes/aries/111"),
                server.posts().subList(before, server.posts().size()));
        assertEquals(context().getString(R.string.twitter_posted), ShadowToast.getTextOfLatestToast());
    }

    /** The OAuth page: a denial closes it; only iscopes.com/1?oauth_token=.. goes on; other pages load in it. */
    @Test
    public void customWebViewTakesOnlyTheCallback() throws Exception {
        StandInServer server = standIn();
        int before = server.posts().size();
        CustomWebView web = openOAuthPage(new Intent(context(), TwitterClient.class)
                .putExtra("twitter_caller", "horodetail-activity"));
        authorize(web, "&deny=1");
        assertTrue(web.isFinishing());
        assertNull(shadowOf(web).getNextStartedActivity());

        // A new page is built from the same intent, because the denial finished the old one.
        web = Robolectric.buildActivity(CustomWebView.class, web.getIntent()).setup().get();
        // A look-alike host, a wrong path and another site are all loaded in the view; none
        // finishes the page or starts an activity.
        for (String url : new String[] {"http://iscopes.com.example/1?oauth_token=t", "http://iscopes.com/12?oauth_token=t",
                "https://api.twitter.com/login"}) {
            load(web, url);
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.cus_webview)).getLastLoadedUrl());
            assertNull(url, shadowOf(web).getNextStartedActivity());
            assertFalse(url, web.isFinishing());
        }
        // Only this host and path with oauth_token goes on; the token and verifier are stored in
        // static fields of TwitterOAUTH.
        load(web, "https://iscopes.com/1?oauth_token=tok&oauth_verifier=ver");
        Intent oauth = shadowOf(web).getNextStartedActivity();
        assertEquals("horodetail-activity", oauth.getStringExtra("twitter_caller"));
        assertEquals("tok ver", TwitterOAUTH.oauth_token + " " + TwitterOAUTH.oauth_verify);

        // the stand-in knows no such token: nothing is posted and the user is told
        Robolectric.buildActivity(TwitterOAUTH.class, oauth).setup();
        idle();
        assertEquals(before, server.posts().size());
        assertEquals(context().getString(R.string.twitter_post_failed), ShadowToast.getTextOfLatestToast());
    }

    /** Share texts: sign, type and date by interval, the video link, and the Twitter cut. */
    @Test
    public void shareTextsFollowTheirRules() {
        // The date string is in year, month, day form, and the link carries a fragment.
        Horoscope hs = new Horoscope(null, 1, 4, 112, 1, "20240322", "", "Today", "Hi",
                "http://s.example/150#video-horoscope", "", "", "", "");
        assertEquals("Leo, Love, Friday, March 22nd: \n\nHi", Utility.getShareText("Leo", type(112, 1, "Love"), hs));
        // With interval 365, only the sign and the type's name head the text, without a weekday or
        // day.
        assertEquals("Leo, 2024: \n\nHi", Utility.getShareText("Leo", type(141, 365, "2024"), hs));
        // With interval 0, only the type's name heads the text, without the sign.
        assertEquals("About: \n\nHi", Utility.getShareText("Leo", type(55, 0, "About"), hs));
        assertEquals("Leo, Video, Friday, March 22nd: \n\nCheck out today's Leo video horoscope: http://s.example/150"
                + "&ice=ast%3Aiscopes-android%3Avideo%3Ashare-email#video-horoscope", Utility.getShareText("Leo", type(150, 1, "Video"), hs));
        // Another date checks the "th" ordinal, and a longer text checks the Twitter cut.
        hs.date = "20240311";
        hs.horoscopeText = "Hi\n" + "x".repeat(100);
        // For Twitter the newline is dropped, the heading and text are joined with one space, and
        // the result is cut to 100 characters followed by " ... ".
        assertEquals(("Leo, Love, Monday, March 11th: Hi" + "x".repeat(100)).substring(0, 100) + " ... ",
                Utility.getTwitterShareText("Leo", type(112, 1, "Love"), hs));
    }

    private static Horotype type(int horoId, int interval, String name) {
        // The same name fills all four name fields, and only horoId, interval and name vary
        // between cases.
        return new Horotype(null, horoId, 1, interval, 0, name, name, name, name, "", "text", "", "", "");
    }
}
