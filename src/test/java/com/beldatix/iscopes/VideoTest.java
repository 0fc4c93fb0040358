/*
 * Drives the video horoscope end to end under Robolectric, and checks the signed video URLs
 * against a token the test computes for itself. The first test picks a sign, opens HoroMenu,
 * clicks its first real entry and swipes HoroDetail until horoscope type 150 is current. It then
 * presses play offline and online, opens HoroVideo and fires player errors so that one retry and
 * then a closing alert take place. The second test rebuilds each expected URL with expected(),
 * expiry() and md5Token(), and compares it with HoroDetail.generateVideoURL and
 * MgrVideo.playVideoButtonClicked for mobile data, phone Wi-Fi and tablet Wi-Fi. standIn(),
 * idle(), setOnline, setNetwork and context() come from AppTestCase.
 */
package com.beldatix.iscopes;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.beldatix.iscopes.activity.HoroDetail;
import com.beldatix.iscopes.activity.HoroMenu;
import com.beldatix.iscopes.activity.HoroVideo;
import com.beldatix.iscopes.bo.ListItem;
import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.MgrMenu;
import com.beldatix.iscopes.common.MgrVideo;
import com.beldatix.iscopes.common.Utility;
import com.beldatix.iscopes.orm.Horoscope;

import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoTest extends AppTestCase {

    /** The video horoscope: swipe to it, tap play, retry once through the redirect, then the alert closes it. */
    @Test
    public void playsTheVideoRetriesOnceThenAlerts() throws Exception {
        // The port is kept so that the redirect target checked after the first player error can be
        // matched exactly.
        int port = standIn().port();
        Intent toMenu = shadowOf(FeedTest.pickSign(0)).getNextStartedActivity();
        HoroMenu menu = Robolectric.buildActivity(HoroMenu.class, toMenu).setup().get();
        ListView list = (ListView) menu.findViewById(R.id.listview);
        // Section headers are skipped, so the first real entry's index serves as both position and
        // id of the click.
        int entry = 0;
        while (((ListItem) list.getAdapter().getItem(entry)).isSection()) entry++;
        list.performItemClick(list.getAdapter().getView(entry, null, list), entry, entry);
        idle();
        Intent toDetail = shadowOf(menu).getNextStartedActivity();
        HoroDetail detail = Robolectric.buildActivity(HoroDetail.class, toDetail).setup().get();
        // Each fling is a leftward swipe from x=300 to x=100 at velocity -2000. The cap of 20
        // swipes makes a missing type 150 fail at the assertion below instead of looping forever.
        for (int swipes = 0; swipes < 20 && MgrMenu.getInstance(context()).getHorotype().horoId != 150; swipes++) {
            detail.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0),
                    MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 200, 0), -2000, 0);
            idle();
        }
        assertEquals(150, (int) MgrMenu.getInstance(context()).getHorotype().horoId);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.play_video_button).getVisibility());
        // For this type the play button is shown and the text scroll is hidden.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.horoscopedetailscroll).getVisibility());

        // While offline, pressing play must only raise the alert and start no activity.
        setOnline(false);
        detail.findViewById(R.id.play_video_button).performClick();
        idle();
        assertEquals(detail.getString(R.string.alert_message), message(ShadowDialog.getLatestDialog()));
        assertNull(shadowOf(detail).getNextStartedActivity());

        setOnline(true);
        detail.findViewById(R.id.play_video_button).performClick();
        idle();
        Intent toVideo = shadowOf(detail).getNextStartedActivity();
        assertEquals(HoroVideo.class.getName(), toVideo.getComponent().getClassName());
        String url = toVideo.getStringExtra("videourl");
        // Online here takes the mobile-data branch, so the URL is the low-bandwidth one, as in the
        // second test's first case. It must also carry the source parameters, a token of digits,
        // "_" and 32 hex, and a trailing "&fd=http".
        assertTrue(url, url.startsWith(HoroDetail.hs.lowBandwidthUrl + "&__source=android_"));
        assertTrue(url, url.matches(".*&token=\\d+_[0-9a-f]{32}&fd=http"));

        HoroVideo video = Robolectric.buildActivity(HoroVideo.class, toVideo).setup().get();
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoview));
        assertEquals(url, player.getVideoURIString());
        // The first server-died error makes the player retry once with the redirected address.
        // aries_1 is entry n=1, the middle one of the three entries, whose clip the URL named.
        player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        idle();
        assertEquals("http://127.0.0.1:" + port + "/media/aries_1.mp4", player.getVideoURIString());

        // A second error gives no further retry: the error_video alert appears, and its positive
        // button finishes the activity.
        player.getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(video.getString(R.string.error_video), message(alert));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(video.isFinishing());
    }

    /** Signed URLs of HoroDetail and MgrVideo: low on mobile data; on Wi-Fi normal (phone) or high (tablet). */
    @Test
    public void signedUrlsCarryTheTokenAndTheSourceParameters() throws Exception {
        // The prefix is exactly 28 characters, so url.substring(28) in expected() leaves the
        // signed path, for example "clips/aries_1.mp4?bw=low".
        String prefix = "http://media.example.com/vv/";
        Horoscope hs = new Horoscope();
        hs.lowBandwidthUrl = prefix + "clips/aries_1.mp4?bw=low";
        hs.normalBandwidthUrl = prefix + "clips/aries_1.mp4";
        hs.highBandwidthUrl = prefix + "clips/aries_1.mp4?bw=high";
        HoroDetail.hs = hs;
        HoroDetail detail = Robolectric.buildActivity(HoroDetail.class).get();
        // The method is declared with a boxed Boolean, so the lookup needs Boolean.class;
        // boolean.class would throw NoSuchMethodException.
        Method generate = HoroDetail.class.getDeclaredMethod("generateVideoURL", Boolean.class);
        generate.setAccessible(true);
        String version = Utility.getVersionNumber(context());
        String device = "android_" + Utility.reformat(Consts.os_version) + "_" + Utility.reformat(Consts.device_brand)
                + "_" + Utility.reformat(Consts.device_model);
        String source2 = "&__source2=iscopes_" + Utility.reformat(version);
        String source = "&__source=" + device + "_iscopes" + source2;
        // On a tablet the signed text uses "_app", while the URL itself still carries source
        // ("_iscopes") through head.
        String highSigned = "&__source=" + device + "_app" + source2;
        String head = source + "&token=";
        MgrVideo mgr = MgrVideo.getInstance(context());

        // mobile data: low bandwidth, with &fd=http signed and appended
        String url = hs.lowBandwidthUrl, fd = "&fd=http";
        // Mobile data signs path + source + "&fd=http" and appends source, "&token=", the token
        // and "&fd=http".
        assertEquals(expected(KEY, url, source + fd, head, fd), generate.invoke(detail, true));
        assertEquals(expected(MGR_KEY, url, source + fd, head, fd), mgr.playVideoButtonClicked(true, hs, "iscopes", version));

        // phone on Wi-Fi, with no mobile radio: normal bandwidth, only the token; this clip's
        // MgrVideo token begins with "00" and is padded to 32 digits
        wifiOnly();
        // Searches for a clip whose MgrVideo hash starts with "00", so that BigInteger drops those
        // digits and only %032x restores them. Each try succeeds with probability about 1/256.
        int clip = 0;
        while (!md5Token(MGR_KEY, (prefix + "clips/aries_" + clip + ".mp4").substring(28), expiry()).startsWith("00")) clip++;
        hs.normalBandwidthUrl = prefix + "clips/aries_" + clip + ".mp4";
        url = hs.normalBandwidthUrl;
        // The normal URL has no query of its own, so the token starts with "?token=". Nothing else
        // is signed or appended.
        assertEquals(expected(KEY, url, "", "?token=", ""), generate.invoke(detail, false));
        assertEquals(expected(MGR_KEY, url, "", "?token=", ""), mgr.playVideoButtonClicked(false, hs, "iscopes", version));

        // tablet on Wi-Fi: high bandwidth, signed with "_app"
        RuntimeEnvironment.setQualifiers("w1280dp-h800dp");
        url = hs.highBandwidthUrl;
        assertEquals(expected(KEY, url, highSigned, head, ""), generate.invoke(detail, false));
        assertEquals(expected(MGR_KEY, url, highSigned, head, ""), mgr.playVideoButtonClicked(false, hs, "iscopes", version));
    }

    private static final String KEY = "YOUR_TOKEN_SECRET";
    private static final String MGR_KEY = "SIGNING_KEY_PLACEHOLDER";

    /** url + head + token + tail; the token is <expiry>_<32 hex>. */
    private static String expected(String key, String url, String signed, String head, String tail) throws Exception {
        // Result: url + head + "<expiry>_<hash>" + tail. The hash covers the path after the
        // 28-character prefix plus the signed suffix.
        return url + head + expiry() + "_" + md5Token(key, url.substring(28) + signed, expiry()) + tail;
    }

    /** Local midnight + 48 h. */
    private static long expiry() {
        // Midnight today in the default zone plus 172800 seconds, computed separately by each
        // caller.
        return LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() + 48 * 3600;
    }

    /** A device with no mobile radio, connected over Wi-Fi. */
    private static void wifiOnly() {
        // Robolectric keeps the network table in a static field. Removing TYPE_MOBILE from it
        // leaves a device with no mobile radio, so the Wi-Fi branch is taken.
        ReflectionHelpers.<Map<Integer, NetworkInfo>>getStaticField(ShadowConnectivityManager.class, "networkTypeToNetworkInfo")
                .remove(ConnectivityManager.TYPE_MOBILE);
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
    }

    /** MD5(KEY + MD5(expiry as 4 little-endian bytes + signed + KEY)), as 32 hex digits. */
    private static String md5Token(String key, String signed, long expiry) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        // Only the low 32 bits go in, lowest byte first: 0x01020304 is fed as 04 03 02 01.
        md5.update(new byte[] {(byte) expiry, (byte) (expiry >> 8), (byte) (expiry >> 16), (byte) (expiry >> 24)});
        // digest() finishes the inner hash over expiry bytes + signed + key and resets md5 for the
        // outer pass.
        byte[] inner = md5.digest((signed + key).getBytes(StandardCharsets.UTF_8));
        md5.update(key.getBytes(StandardCharsets.UTF_8));
        // The outer hash is MD5(key bytes + raw 16-byte inner digest). BigInteger(1, …) reads it
        // as positive, and %032x pads it back to 32 digits.
        return String.format("%032x", new BigInteger(1, md5.digest(inner)));
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
