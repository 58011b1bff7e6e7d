/*
 * Checks under Robolectric that the badge StateListDrawable, built by library classes from
 * R.drawable.badge, Color.RED and two optional arguments, has the expected fill colour and corner
 * radius in its pressed and default states.
 */
package com.pelretec.ricette;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.mikepenz.materialdrawer.a.b;
import com.mikepenz.materialdrawer.a.c;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BadgeTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private void check(StateListDrawable d, int[] state, int colour, float radius) {
        // findStateDrawableIndex picks the drawable for the given state set, and an empty set
        // matches the default entry; the radius is compared within 0.01.
        GradientDrawable g = (GradientDrawable) d.getStateDrawable(d.findStateDrawableIndex(state));
        assertEquals(colour, g.getColor().getDefaultColor());
        assertEquals(radius, g.getCornerRadius(), 0.01f);
    }

    private StateListDrawable badge(b pressed, c radius) {
        return new com.mikepenz.materialdrawer.d.b.a_2(
                new com.mikepenz.materialdrawer.a.a_2(R.drawable.badge, new b(Color.RED), pressed, radius)).a(ctx);
    }

    @Test
    public void pressedAndNormalStatesCarryStyleColoursAndRadius() {
        int[] pressed = {android.R.attr.state_pressed}, normal = {};
        float dp = ctx.getResources().getDisplayMetrics().density;
        StateListDrawable two = badge(new b(Color.BLUE), new c(4));
        // With Color.BLUE and 4 given, the radius is 4 dp rounded to whole pixels, 8 at density 2;
        // with both arguments null, both states are red and the radius is 12 dp unrounded, 24 at
        // density 2.
        check(two, pressed, Color.BLUE, Math.round(4 * dp));
        check(two, normal, Color.RED, Math.round(4 * dp));
        StateListDrawable one = badge(null, null);
        check(one, pressed, Color.RED, 12 * dp);
        check(one, normal, Color.RED, 12 * dp);
    }
}
