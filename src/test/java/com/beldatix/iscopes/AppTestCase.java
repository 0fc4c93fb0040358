package com.beldatix.iscopes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.MgrMenu;
import com.beldatix.iscopes.common.MgrReadings;
import com.beldatix.iscopes.common.MgrShared;
import com.beldatix.iscopes.common.MgrVideo;
import com.beldatix.iscopes.database.IScopesDB;

import java.io.IOException;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts as a fresh install: the app's singletons are dropped, since Robolectric gives
 * every test a new application and database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    private static StandInServer standIn;

    @Before
    public void freshInstall() throws Exception {
        for (Class<?> manager : new Class<?>[] {MgrMenu.class, MgrShared.class, MgrReadings.class, MgrVideo.class, IScopesDB.class}) {
            Field instance = manager.getDeclaredField("anInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Consts.is_editing = true;
        // background tasks run as soon as they start; their results still wait for idle()
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        setOnline(true);
    }

    /** Starts the stand-in server once and points the feed (a proxy) and Twitter at it. */
    protected static StandInServer standIn() throws IOException {
        if (standIn == null) {
            standIn = StandInServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(standIn.port()));
        System.setProperty("twitter.api", "http://127.0.0.1:" + standIn.port());
        return standIn;
    }

    /** Runs what is waiting on the main thread, as the phone does between taps. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone's mobile network, connected or not; its Wi-Fi stays off. */
    protected static void setOnline(boolean online) {
        setNetwork(ConnectivityManager.TYPE_MOBILE, online);
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
    }

    /** One network of the phone (mobile or Wi-Fi), connected or not. */
    protected static void setNetwork(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        shadowOf(cm).setNetworkInfo(type, info);
    }
}
