package com.beldatix.iscopes;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.beldatix.iscopes.activity.HoroDetail;
import com.beldatix.iscopes.activity.HoroMenu;
import com.beldatix.iscopes.activity.SignWheel;
import com.beldatix.iscopes.bo.EntryItem;
import com.beldatix.iscopes.bo.ListItem;
import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.common.MgrShared;
import com.beldatix.iscopes.usercontrol.SpinWheel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FeedTest extends AppTestCase {

    /** Turns the wheel one sign with a fling and taps the sign at the top. */
    static SignWheel pickSign(int flings) {
        SignWheel wheel = Robolectric.buildActivity(SignWheel.class).setup().get();
        for (int i = 0; i < flings; i++) {
            wheel.onFling(null, null, -2000, 0);
        }
        SpinWheel spin = (SpinWheel) wheel.findViewById(R.id.spinwheel);
        spin.findViewById(spin.selectedSign).findViewById(R.id.wheelItem_Btn).performClick();
        idle();
        return wheel;
    }

    @Test
    public void pickingASignLoadsItsMenuAndOpensIt() throws Exception {
        standIn();
        SignWheel wheel = pickSign(1);

        assertEquals(Consts.signs.Taurus.idx, MgrShared.getInstance(context()).selectedSign);
        Intent next = shadowOf(wheel).getNextStartedActivity();
        assertEquals(HoroMenu.class.getName(), next.getComponent().getClassName());

        HoroMenu menu = Robolectric.buildActivity(HoroMenu.class, next).setup().get();
        assertEquals("Taurus", ((TextView) menu.findViewById(R.id.menulistnavigationtext)).getText().toString());
        ListView list = (ListView) menu.findViewById(R.id.listview);
        assertTrue(list.getAdapter().getCount() > 10);
    }
}
