package com.beldatix.iscopes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.MgrMenu;
import com.beldatix.iscopes.common.MgrReadings;
import com.beldatix.iscopes.common.MgrShared;
import com.beldatix.iscopes.common.MgrVideo;
import com.beldatix.iscopes.database.IScopesDB;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts as a fresh install: the app's singletons are dropped, since Robolectric gives
 * every test a new application and database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void freshInstall() throws Exception {
        for (Class<?> manager : new Class<?>[] {MgrMenu.class, MgrShared.class, MgrReadings.class, MgrVideo.class, IScopesDB.class}) {
            Field instance = manager.getDeclaredField("anInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        Consts.is_editing = true;
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.DetailedState state = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(state, type, 0, true,
                    online && type == ConnectivityManager.TYPE_MOBILE ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        }
    }
}
