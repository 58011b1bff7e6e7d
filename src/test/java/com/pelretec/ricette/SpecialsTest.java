/*
 * Covers the theme menus (MenuSpeciali to listaSpeciali to RicettaDettaglio) and the festivity
 * pages (speciali to listaEventiSpeciali), whose data come from the RecipeServer started in setUp.
 * The theme helper walks one theme end to end. It opens the theme, waits for the background load
 * to fill the list and taps the first recipe. It then checks the detail intent, the
 * RicetteSiciliane preferences and ricetta.txt, and goes Back. The festivity helper writes the
 * festivity key to the same preferences before starting speciali, because the page's title and
 * text follow that key. The failure test replaces every answer with a 503 through
 * TestSupport.withAnswer.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpecialsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Starting the server before every test sets the proxy settings that all the app's
        // requests go through.
        TestSupport.server();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("RicetteSiciliane", Context.MODE_PRIVATE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens theme `pos` from MenuSpeciali, checks its rows, taps the first and goes Back from the detail. */
    private void theme(MenuSpeciali m, int pos, String[] names, String[] courses, String firstId) throws Exception {
        ListView themes = (ListView) m.findViewById(R.id.catListView);
        // The view argument is null, and both position and id are pos, the row for this theme.
        themes.performItemClick(null, pos, pos);
        Intent open = TestSupport.next(m);
        assertEquals(pos, open.getIntExtra("ID", -1));
        listaSpeciali l = TestSupport.start(listaSpeciali.class, open);
        // The list fills from a background load, so the test waits on its count instead of a fixed
        // delay.
        assertTrue(TestSupport.waitFor(() -> l.listView.getCount() == names.length));
        for (int i = 0; i < names.length; i++) {
            Map<?, ?> row = (Map<?, ?>) l.listView.getItemAtPosition(i);
            assertEquals(names[i], row.get("nome"));
            assertEquals(courses[i], row.get("categoria"));
        }
        l.listView.performItemClick(null, 0, 0);
        // The detail starts only after the tapped recipe is loaded, so the test waits for a
        // started activity before next consumes it.
        assertTrue(TestSupport.waitFor(() -> shadowOf(l).peekNextStartedActivity() != null));
        Intent detail = TestSupport.next(l);
        assertEquals(RicettaDettaglio.class.getName(), detail.getComponent().getClassName());
        assertEquals(firstId, detail.getStringExtra("IDRICETTA"));
        assertEquals("MENU", detail.getStringExtra("FROM"));
        // By the time the detail intent exists, the recipe's name, photo, ingredient count (more
        // than two) and first ingredient are already in preferences. Its text is also already in
        // ricetta.txt.
        assertEquals(names[0], prefs().getString("NOME", null));
        assertTrue(prefs().getString("FOTO", "").endsWith(".png"));
        assertTrue(prefs().getLong("nINGREDIENTI", 0) > 2);
        assertFalse(prefs().getString("INGR0", "").isEmpty());
        assertTrue(Files.readAllBytes(app.getFileStreamPath("ricetta.txt").toPath()).length > 0);
        RicettaDettaglio d = TestSupport.start(RicettaDettaglio.class, detail);
        // Back from a detail reached through a theme returns to listaSpeciali with the same ID
        // extra, pos.
        d.onBackPressed();
        Intent back = TestSupport.next(d);
        assertEquals(listaSpeciali.class.getName(), back.getComponent().getClassName());
        assertEquals(pos, back.getIntExtra("ID", -1));
    }

    @Test
    public void themesListTheirRecipesAndOpenThem() throws Exception {
        MenuSpeciali m = TestSupport.start(MenuSpeciali.class, new Intent());
        assertEquals(8, ((ListView) m.findViewById(R.id.catListView)).getCount());
        theme(m, 0, new String[] {"Pasta con le sarde", "Involtini di pesce spada", "Sarde a beccafico"},
                new String[] {"Primo", "Secondo", "Secondo"}, "5");
        theme(m, 1, new String[] {"Arancine al ragù", "Polpette al sugo", "Pasta e fagioli"},
                new String[] {"Antipasto", "Secondo", "Primo"}, "2");
    }

    /** Opens speciali with the festivity stored, checks title and text, then its list; returns the list. */
    private listaEventiSpeciali festivity(String key, String title, int textId) {
        // commit writes synchronously, so the key is stored before speciali starts. A null key
        // writes nothing, and the page shows "-".
        if (key != null) prefs().edit().putString("SPECIALE", key).commit();
        speciali s = TestSupport.start(speciali.class, new Intent());
        assertEquals(title, s.getSupportActionBar().getTitle());
        // textId 0 marks the page with no festivity, whose text view reads "-".
        assertEquals(textId == 0 ? "-" : app.getString(textId),
                ((TextView) s.findViewById(R.id.textView7)).getText().toString());
        s.findViewById(R.id.btnInvia).performClick();
        Intent list = TestSupport.next(s);
        assertEquals(title, list.getStringExtra("TITOLO"));
        return TestSupport.start(listaEventiSpeciali.class, list);
    }

    private ViewGroup rows(listaEventiSpeciali l, int n) {
        RecyclerView rv = (RecyclerView) l.findViewById(R.id.recycler_view);
        // The cards sit in the RecyclerView's first child, and the test waits until that group
        // holds n of them.
        assertTrue(TestSupport.waitFor(() -> ((ViewGroup) rv.getChildAt(0)).getChildCount() == n));
        return (ViewGroup) rv.getChildAt(0);
    }

    @Test
    public void festivityPageListsItsRecipes() {
        ViewGroup r = rows(festivity("natale", "Natale", R.string.testo_natale), 4);
        assertEquals("Sarde a beccafico", text(r.getChildAt(0), R.id.card_view_title));
        assertEquals(app.getString(R.string.ricettario_snm), text(r.getChildAt(0), R.id.textView4));
        listaEventiSpeciali l = festivity("pasqua", "Pasqua", R.string.testo_pasqua);
        r = rows(l, 3);
        assertEquals("Cassata siciliana", text(r.getChildAt(0), R.id.card_view_title));
        assertEquals("Involtini di pesce spada", text(r.getChildAt(1), R.id.card_view_title));
        // Tapping the third Pasqua card opens its detail with recipe ID 1, FROM set to SPECIALI
        // and the page title.
        r.getChildAt(2).performClick();
        Intent detail = TestSupport.next(l);
        assertEquals(RicettaDettaglio.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("IDRICETTA"));
        assertEquals("SPECIALI", detail.getStringExtra("FROM"));
        assertEquals("Pasqua", detail.getStringExtra("TITOLO"));
    }

    private boolean errorToast() {
        return TestSupport.waitFor(() -> app.getString(R.string.errore_connessione).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noFestivityShowsDashAndConnectionError() {
        listaEventiSpeciali l = festivity(null, "-", 0);
        // With no festivity stored, the list's load fails: the errore_connessione toast appears
        // and the spinner is hidden.
        assertTrue(errorToast());
        assertEquals(View.GONE, l.findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void failedMenuLoadToastsTheErrorAndStopsTheSpinner() throws IOException {
        // withAnswer restores the proxy port and stops its server after the lambda, even if an
        // assertion inside throws.
        TestSupport.withAnswer(null, () -> {
            listaSpeciali l = TestSupport.start(listaSpeciali.class, new Intent().putExtra("ID", 2));
            assertTrue(errorToast());
            assertEquals(View.GONE, l.findViewById(R.id.progressBar1).getVisibility());
        });
    }

    @Test
    public void reusedFestivityCardsShowTheirOwnSenderAndPhoto() {
        listaEventiSpeciali l = festivity("s_martino", "San Martino", R.string.testo_sanmartino);
        rows(l, 3);
        // Builds a second SpecialiAdapter over the already loaded recipes for
        // RecipeBookTest.reuse, with the other arguments as given.
        RecipeBookTest.reuse(l.new SpecialiAdapter(l.listaRicette, null), l, 0, 1, "Maria", 0);
    }
}
