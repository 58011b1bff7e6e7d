/*
 * Robolectric test for the splash screen. The menu must open either after the one-second timer or
 * at once when the image is tapped, and a tap must stop the timer from opening the menu a second
 * time.
 */
package com.pelretec.ricette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Test
    public void splashOpensMenuOnTapOrAfterASecond() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // At 900 ms nothing has started yet; the extra 100 ms reaches the 1000 ms delay and the
        // menu opens.
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        assertNull(TestSupport.next(home));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(menu.class.getName(), TestSupport.next(home).getComponent().getClassName());
        Home tapped = Robolectric.buildActivity(Home.class).setup().get();
        tapped.findViewById(R.id.imageButton1).performClick();
        assertEquals(menu.class.getName(), TestSupport.next(tapped).getComponent().getClassName());
        // After the tap, letting the full delay pass must start nothing more.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(TestSupport.next(tapped));
    }
}
