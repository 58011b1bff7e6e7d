/*
 * Robolectric tests for the photo gallery. They drive the grid with real touch events and follow a
 * tap into the photo pager and on to the recipe. They also check where up and back lead. All share
 * the stored counter nBannerGalleria, which grid taps raise and which a back press resets only
 * once it reaches ten and an ad is loaded.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    @Before
    public void setUp() {
        // Photos load from the local test server, so every test starts it first.
        TestSupport.server();
    }

    private static ViewGroup grid(Galleria g) {
        // The RecyclerView's first child is the grid; its children are rows, and each row holds up
        // to three photo cells.
        return (ViewGroup) ((RecyclerView) g.findViewById(R.id.list)).getChildAt(0);
    }

    /** A real tap (down, up) on the grid at the centre of photo i. */
    private static Intent tap(Galleria g, int i) {
        RecyclerView list = (RecyclerView) g.findViewById(R.id.list);
        // Photo i sits in row i/3, column i%3; for example, i = 4 is row 1, column 1.
        View cell = ((ViewGroup) grid(g).getChildAt(i / 3)).getChildAt(i % 3);
        int[] a = new int[2], b = new int[2];
        cell.getLocationInWindow(a);
        list.getLocationInWindow(b);
        // Window coordinates are turned into ones relative to the list, aimed at the cell centre,
        // because dispatchTouchEvent on the list expects its own coordinates.
        float x = a[0] - b[0] + cell.getWidth() / 2f, y = a[1] - b[1] + cell.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return TestSupport.next(g);
    }

    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        return null;
    }

    private static int counter() {
        return AppUtils.getRecipeFlag(RuntimeEnvironment.getApplication(), "nBannerGalleria");
    }

    private static String opened(android.app.Activity a) {
        return TestSupport.next(a).getComponent().getClassName();
    }

    @Test
    public void gridOpensPhotoPagesAndRecipe() {
        Galleria g = TestSupport.start(Galleria.class, new Intent());
        ViewGroup grid = grid(g);
        // Four rows of 3, 3, 3 and 2 cells make 11 photos. Recipe 6 has no photo, so it must not
        // appear in the grid.
        assertEquals(4, grid.getChildCount());
        assertEquals(3, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        assertEquals(2, ((ViewGroup) grid.getChildAt(3)).getChildCount());
        for (ImageModel m : g.images) assertNotEquals("6", m.getId());
        ImageView third = (ImageView) ((ViewGroup) grid.getChildAt(0)).getChildAt(2);
        assertTrue(TestSupport.waitFor(() -> third.getDrawable() != null));

        Intent open = tap(g, 2);
        assertEquals(GalleryDetail.class.getName(), open.getComponent().getClassName());
        GalleryDetail d = TestSupport.start(GalleryDetail.class, open);
        Toolbar bar = (Toolbar) d.findViewById(R.id.detail_toolbar);
        assertEquals("Cannoli siciliani", bar.getTitle().toString());
        ViewPager pager = (ViewPager) d.findViewById(R.id.container);
        View shown = shownPage(pager);
        assertTrue(TestSupport.waitFor(() -> ((ImageView) shown.findViewById(R.id.imageButton)).getDrawable() != null));

        // Paging to index 3 must retitle the toolbar with that recipe. The page left behind keeps
        // a reduced alpha and scale from the page transition, while the new page is fully opaque.
        pager.setCurrentItem(3);
        assertEquals("Caponata di melanzane", bar.getTitle().toString());
        assertEquals(2, counter());
        assertTrue(shown.getAlpha() < 1f && shown.getScaleX() < 1f);
        View page = shownPage(pager);
        assertEquals(1f, page.getAlpha(), 0f);
        page.findViewById(R.id.imageButton).performClick();
        Intent recipe = TestSupport.next(d);
        assertEquals(RicettaDettaglio.class.getName(), recipe.getComponent().getClassName());
        // FROM "GALLERIA" is what makes the detail screen's up simply finish.
        assertEquals("GALLERIA", recipe.getStringExtra("FROM"));
        assertEquals("1", recipe.getStringExtra("IDRICETTA"));

        shadowOf(d).clickMenuItem(android.R.id.home);
        assertEquals(Galleria.class.getName(), opened(d));
        g.onBackPressed();
        assertEquals(menu.class.getName(), opened(g));
        assertEquals(2, counter());
    }

    @Test
    public void backShowsAdFromTheTenthTap() {
        Galleria g = TestSupport.start(Galleria.class, new Intent());
        // Nine taps leave the counter at 9, and back goes to the menu without a reset. The tenth
        // tap reaches the limit, so the next back resets the counter to 1.
        for (int i = 0; i < 9; i++) assertNotNull(tap(g, i));
        g.onBackPressed();
        assertEquals(menu.class.getName(), opened(g));
        assertEquals(9, counter());
        tap(g, 0);
        g.onBackPressed();
        assertEquals(menu.class.getName(), opened(g));
        assertEquals(1, counter());

        // Eleven increments from 1 give 12. With no ad loaded, back still opens the menu and
        // leaves the counter at 12 instead of resetting it.
        for (int i = 0; i < 11; i++) AppUtils.incrementCounter(g, "nBannerGalleria");
        g.adLoaded = false;
        g.onBackPressed();
        assertEquals(menu.class.getName(), opened(g));
        assertEquals(12, counter());
    }
}
