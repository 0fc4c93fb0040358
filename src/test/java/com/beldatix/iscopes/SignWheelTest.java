/*
 * Starts SignWheel with Leo stored as the user's sign and checks the SpinWheel: twelve children,
 * Leo selected, Leo's button clickable and Aries' not. It then draws the window twice into a
 * bitmap, advancing the main looper between draws so the fade-in animations finish. The final
 * picture is saved as a PNG to the path in the "screenshot" system property, or to a default path.
 */
package com.beldatix.iscopes;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.beldatix.iscopes.activity.SignWheel;
import com.beldatix.iscopes.common.Consts;
import com.beldatix.iscopes.database.IScopesDB;
import com.beldatix.iscopes.usercontrol.SpinWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fixed width and height qualifiers keep the layout and picture size the same on each run, and
 * native graphics mode makes draw() render real pixels.
 */
@Config(qualifiers = "w411dp-h731dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignWheelTest extends AppTestCase {

    /** The start: the wheel of twelve signs, turned to the stored sign; its picture is saved. */
    @Test
    public void startShowsTheWheelTurnedToTheStoredSign() throws Exception {
        // The stored sign is what the wheel must turn to on start.
        IScopesDB.getInstance(context()).saveUserData(Consts.signs.Leo.idx, 1);

        SignWheel activity = Robolectric.buildActivity(SignWheel.class).setup().get();
        SpinWheel wheel = (SpinWheel) activity.findViewById(R.id.spinwheel);

        assertEquals(12, wheel.getChildCount());
        assertEquals(Consts.signs.Leo.idx, wheel.selectedSign);
        assertTrue(wheel.findViewById(Consts.signs.Leo.idx).findViewById(R.id.wheelItem_Btn).isClickable());
        assertFalse(wheel.findViewById(Consts.signs.Aries.idx).findViewById(R.id.wheelItem_Btn).isClickable());

        // The wheel's items fade in: draw once to start their animations, and again once they end.
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        for (int frame = 0; frame < 2; frame++) {
            // The view's drawing time is set to the current uptime before each draw, so animations
            // started during drawing are timed from now.
            ReflectionHelpers.setField(ReflectionHelpers.getField(screen, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            screen.draw(new Canvas(picture));
            // Two seconds pass after each draw, so animations started by the first draw have ended
            // before the second.
            shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        File file = new File(System.getProperty("screenshot", "target/signwheel.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved the sign wheel's picture to " + file.getAbsolutePath());
    }
}
