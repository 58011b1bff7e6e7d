/*
 * Robolectric tests for the recipe detail screen. They open a recipe from a course list and check
 * its four tabs, the info page, the ingredient rows that feed the shopping-list database, and the
 * method text. They also add and remove a favourite through the options menu, where each change
 * restarts the screen. Last, they check where up and back lead for each FROM origin, and how the
 * stored banner counter changes over six back presses.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Builds the intent that opens a recipe directly. IDRICETTA picks the recipe, and FROM picks
     * the screen that up and back return to, as the navigation test below shows.
     */
    private static Intent open(String id, String from) {
        return new Intent(RuntimeEnvironment.getApplication(), RicettaDettaglio.class).putExtra("IDRICETTA", id).putExtra("FROM", from);
    }

    /**
     * Clicks the tab strip's child at the given index, then returns the first pager child whose
     * visibility is VISIBLE. It returns null when no child is visible, so callers that dereference
     * the result fail fast.
     */
    private static View page(RicettaDettaglio d, int tab) {
        ((TabLayout) d.findViewById(R.id.tabs)).getChildAt(tab).performClick();
        ViewGroup pager = (ViewGroup) d.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getVisibility() == View.VISIBLE) return pager.getChildAt(i);
        }
        return null;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void recipeFromCourseListShowsItsTabsAndFillsTheShoppingList() {
        TestSupport.server();
        // Course 0 lists the starters, and card 1 is the caponata. The detail screen is started
        // from the intent the list produced, so its extras are the ones real navigation would
        // carry.
        lista l = TestSupport.start(lista.class, new Intent().putExtra("Portata", 0));
        RecipeBookTest.cards(l).get(1).performClick();
        RicettaDettaglio d = TestSupport.start(RicettaDettaglio.class, TestSupport.next(l));
        assertEquals("Caponata di melanzane", d.getActionBar().getTitle());
        TabLayout tabs = (TabLayout) d.findViewById(R.id.tabs);
        int[] titles = {R.string.ricetta, R.string.ingredienti, R.string.esecuzione, R.string.commenti};
        assertEquals(4, tabs.getChildCount());
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            assertEquals(str(titles[i]), tab.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so each tab must show an icon
            // above its title.
            assertNotNull(tab.getCompoundDrawables()[1]);
        }

        View info = page(d, 0);
        assertEquals(Arrays.asList("Caponata di melanzane", str(R.string.antipasto), "4 persone", "60 minuti", str(R.string.ricettario_snm)),
                Arrays.asList(text(info, R.id.tvTitolo), text(info, R.id.tvPortata), text(info, R.id.tvDosi),
                        text(info, R.id.tvPreparazione), text(info, R.id.tvSegnalato)));
        // This recipe is credited to the recipe book, so the label is hidden and only the credit
        // text is shown.
        assertEquals(View.GONE, info.findViewById(R.id.tvSegnalatoLabel).getVisibility());
        assertEquals(2f, ((RatingBar) info.findViewById(R.id.ratingBar)).getRating(), 0f);
        ImageView photo = (ImageView) info.findViewById(R.id.imgFoto);
        // The photo is fetched from the local test server started above and arrives
        // asynchronously, so the test polls instead of asserting at once.
        assertTrue(TestSupport.waitFor(() -> photo.getDrawable() != null));

        ListView ingredients = (ListView) page(d, 1).findViewById(R.id.listView1);
        assertEquals(5, ingredients.getCount());
        assertEquals("melanzane - 1 kg", text(ingredients.getAdapter().getView(0, null, ingredients), R.id.tvTitolo));
        // Tapping rows 0 and 2 puts those ingredients in the shopping list; the cart icon of row 2
        // must then switch to the "on" drawable.
        shadowOf(ingredients).performItemClick(0);
        shadowOf(ingredients).performItemClick(2);
        ImageView cart = (ImageView) ingredients.getAdapter().getView(2, null, ingredients).findViewById(R.id.imageView1);
        assertEquals(R.drawable.carrello_on, shadowOf(cart.getDrawable()).getCreatedFromResId());
        ShoppingListDao dao = new ShoppingListDao(d);
        dao.open();
        Cursor c = dao.getAllItems();
        List<String> items = new ArrayList<>();
        while (c.moveToNext()) items.add(c.getString(1) + "/" + c.getString(2));
        c.close();
        dao.close();
        assertEquals(Arrays.asList("melanzane/Caponata di melanzane", "capperi/Caponata di melanzane"), items);

        // Tab 2 is the method page, whose text must begin with the first step.
        assertTrue(text(page(d, 2), R.id.tvTesto).startsWith("Tagliate le melanzane a cubetti"));
    }

    /**
     * A fresh RoboMenu is filled on every call, so the result reflects the favourite state at the
     * moment of the call. It returns {add visible, remove visible}.
     */
    private static boolean[] menuShows(RicettaDettaglio d) {
        Menu m = new RoboMenu(d);
        d.onCreateOptionsMenu(m);
        return new boolean[]{m.findItem(R.id.addPreferiti).isVisible(), m.findItem(R.id.removePreferiti).isVisible()};
    }

    /**
     * A favourite action must show its toast and finish the screen, then relaunch the detail for
     * the same recipe 9. The relaunched instance is returned so that later menu checks see the new
     * state.
     */
    private static RicettaDettaglio clickAndReload(RicettaDettaglio d, int item, int toast) {
        assertTrue(shadowOf(d).clickMenuItem(item));
        assertEquals(str(toast), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isFinishing());
        Intent again = TestSupport.next(d);
        assertEquals("9", again.getStringExtra("IDRICETTA"));
        return TestSupport.start(RicettaDettaglio.class, again);
    }

    @Test
    public void favouriteMenuAddsThenRemoves() {
        RicettaDettaglio d = TestSupport.start(RicettaDettaglio.class, open("9", "LISTA"));
        assertArrayEquals(new boolean[]{true, false}, menuShows(d));
        d = clickAndReload(d, R.id.addPreferiti, R.string.aggiunta_preferiti);
        assertArrayEquals(new boolean[]{false, true}, menuShows(d));
        // After adding, the favourites list must hold exactly one card; after the removal below it
        // must hold none.
        assertEquals(1, RecipeBookTest.cards(TestSupport.start(listaPreferiti.class, new Intent())).size());
        d = clickAndReload(d, R.id.removePreferiti, R.string.rimossa_preferiti);
        assertArrayEquals(new boolean[]{true, false}, menuShows(d));
        assertEquals(0, RecipeBookTest.cards(TestSupport.start(listaPreferiti.class, new Intent())).size());
    }

    /**
     * Starts a detail from the given intent, presses the action-bar home item, and returns what
     * the screen opened while finishing.
     */
    private static Intent up(Intent from) {
        RicettaDettaglio d = TestSupport.start(RicettaDettaglio.class, from);
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertTrue(d.isFinishing());
        return TestSupport.next(d);
    }

    @Test
    public void navigateBackDestinationsAndThirdBackInterstitial() {
        assertEquals(listaPreferiti.class.getName(), up(open("3", "PREFERITI")).getComponent().getClassName());
        assertEquals(menu.class.getName(), up(open("3", "HOME")).getComponent().getClassName());
        assertEquals(menu_portata.class.getName(), up(open("3", "ALTRO")).getComponent().getClassName());
        Intent search = up(open("3", "CERCA").putExtra("NOME", "pan").putExtra("INGREDIENTE", "ceci"));
        assertEquals(lista.class.getName(), search.getComponent().getClassName());
        // A recipe reached from search goes back to the list in search mode. That means Portata
        // -1, with the original name and ingredient terms passed along.
        assertEquals(Arrays.asList(-1, "pan", "ceci"),
                Arrays.asList(search.getIntExtra("Portata", 0), search.getStringExtra("NOME"), search.getStringExtra("INGREDIENTE")));
        Intent feast = up(open("3", "SPECIALI").putExtra("TITOLO", "Natale"));
        assertEquals(listaEventiSpeciali.class.getName(), feast.getComponent().getClassName());
        assertEquals("Natale", feast.getStringExtra("TITOLO"));
        Intent menu = up(open("3", "MENU").putExtra("IDMENU", 4));
        assertEquals(listaSpeciali.class.getName(), menu.getComponent().getClassName());
        // The IDMENU extra given to the detail comes back to the special-menu list under the key
        // ID.
        assertEquals(4, menu.getIntExtra("ID", -1));
        RicettaDettaglio gallery = TestSupport.start(RicettaDettaglio.class, open("3", "GALLERIA"));
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
        // From the gallery, up only finishes and starts nothing, so the gallery already underneath
        // is shown again.
        assertNull(TestSupport.next(gallery));

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("RicetteSiciliane", 0);
        // The ID extra 2 returns as the list's Portata 2 on every back press.
        RicettaDettaglio d = TestSupport.start(RicettaDettaglio.class, open("3", "LISTA").putExtra("ID", 2));
        // Expected counter after each back: 2 and 3, then 1 on the third press, then 2, 3, 4 with
        // no further reset within these six presses.
        int[] counter = {2, 3, 1, 2, 3, 4};
        for (int back = 0; back < 6; back++) {
            d.onBackPressed();
            Intent list = TestSupport.next(d);
            assertEquals(lista.class.getName(), list.getComponent().getClassName());
            assertEquals(2, list.getIntExtra("Portata", -1));
            assertEquals(counter[back], prefs.getInt("nBannerRicetta", 0));
        }
    }
}
