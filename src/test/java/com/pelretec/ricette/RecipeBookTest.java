/*
 * Robolectric tests for the recipe lists and the database behind them. They cover the course lists
 * with their cards, search, the readers' recipes and the favourites list with tap and
 * swipe-to-remove. They also cover card reuse by the adapters and the database queries themselves.
 * The static helpers are shared with the detail tests to read the cards of any list screen.
 */
package com.pelretec.ricette;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecipeBookTest {

    static List<View> cards(Activity a) {
        // The recycler's first child is a container whose children are the cards, so only that
        // level is collected.
        ViewGroup rows = (ViewGroup) ((ViewGroup) a.findViewById(R.id.recycler_view)).getChildAt(0);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) out.add(rows.getChildAt(i));
        return out;
    }

    static String text(View v, int id) {
        TextView t = (TextView) v.findViewById(id);
        // A hidden field counts as "", so tests can assert that a stale value is not shown.
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    private static List<String> names(Activity a) {
        List<String> out = new ArrayList<>();
        for (View c : cards(a)) out.add(text(c, R.id.card_view_title));
        return out;
    }

    private static lista list(int portata, String nome, String ingrediente) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), lista.class).putExtra("Portata", portata);
        if (nome != null) i.putExtra("NOME", nome).putExtra("INGREDIENTE", ingrediente);
        return TestSupport.start(lista.class, i);
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Reads one column from every row and closes the cursor.
     */
    private static List<String> ids(Cursor c, String column) {
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) out.add(c.getString(c.getColumnIndexOrThrow(column)));
        c.close();
        return out;
    }

    @Test
    public void courseRowsListTheirCardsAndACardOpensTheDetail() {
        TestSupport.server();
        menu_portata m = TestSupport.start(menu_portata.class, new Intent());
        ListView rows = (ListView) m.findViewById(R.id.catListView);
        String[][] names = {{"Arancine al ragù", "Caponata di melanzane", "Panelle"},
                {"Pasta alla Norma", "Pasta con le sarde", "Pasta e fagioli"},
                {"Involtini di pesce spada", "Polpette al sugo", "Sarde a beccafico"},
                {"Biancomangiare alle mandorle", "Cannoli siciliani", "Cassata siciliana"}};
        int[] titles = {R.string.antipasti, R.string.primi, R.string.secondi, R.string.dolci};
        assertEquals(4, rows.getCount());
        lista l = null;
        // Clicking each course row must open a list titled with that course and showing its three
        // recipes in name order. The last list, the desserts, stays in l for the card checks
        // below.
        for (int c = 0; c < 4; c++) {
            shadowOf(rows).performItemClick(c);
            Intent open = TestSupport.next(m);
            assertEquals(lista.class.getName(), open.getComponent().getClassName());
            l = TestSupport.start(lista.class, open);
            assertEquals(str(titles[c]), l.getActionBar().getTitle());
            assertEquals(Arrays.asList(names[c]), names(l));
        }
        View biancomangiare = cards(l).get(0), cannoli = cards(l).get(1);
        // Biancomangiare shows a sender, while the cannoli are credited to the recipe book with no
        // sender; their ratings are 2 and 5.
        assertEquals("Salvatore", text(biancomangiare, R.id.card_view_segnalato));
        assertEquals(str(R.string.ricettario_snm), text(cannoli, R.id.textView4));
        assertEquals("", text(cannoli, R.id.card_view_segnalato));
        assertEquals(2f, ((RatingBar) biancomangiare.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals(5f, ((RatingBar) cannoli.findViewById(R.id.ratingBar)).getRating(), 0f);
        ImageView photo = (ImageView) cannoli.findViewById(R.id.imgFoto);
        assertTrue(TestSupport.waitFor(() -> photo.getDrawable() != null));

        cannoli.performClick();
        Intent detail = TestSupport.next(l);
        assertEquals(RicettaDettaglio.class.getName(), detail.getComponent().getClassName());
        assertEquals("10", detail.getStringExtra("IDRICETTA"));
        assertEquals("LISTA", detail.getStringExtra("FROM"));
        // ID carries the course row index 3 that opened this list, so back from the detail can
        // return to it.
        assertEquals(3, detail.getIntExtra("ID", -1));
    }

    @Test
    public void searchListsJustTheMatches() {
        lista l = list(-1, "pasta", "melanzane");
        assertEquals(str(R.string.cerca), l.getActionBar().getTitle());
        // Only a recipe matching both the name "pasta" and the ingredient "melanzane" is listed;
        // the detail receives the search terms so that it can return to this search.
        assertEquals(Arrays.asList("Pasta alla Norma"), names(l));
        cards(l).get(0).performClick();
        Intent detail = TestSupport.next(l);
        assertEquals("4", detail.getStringExtra("IDRICETTA"));
        assertEquals("CERCA", detail.getStringExtra("FROM"));
        assertEquals("pasta", detail.getStringExtra("NOME"));
        assertEquals("melanzane", detail.getStringExtra("INGREDIENTE"));

        // A search with no match leaves the list empty instead of failing.
        assertTrue(names(list(-1, "cioccolato", "")).isEmpty());
    }

    @Test
    public void readersRecipesShowTheirSenders() {
        // Portata 5 lists the readers' recipes, each card showing its sender.
        lista l = list(5, null, null);
        assertEquals(str(R.string.vostre_ricette), l.getActionBar().getTitle());
        List<String> senders = new ArrayList<>();
        for (View c : cards(l)) senders.add(text(c, R.id.card_view_segnalato));
        assertEquals(Arrays.asList("Biancomangiare alle mandorle", "Panelle", "Pasta con le sarde", "Polpette al sugo"), names(l));
        assertEquals(Arrays.asList("Salvatore", "Giuseppe", "Rosalia", "Maria"), senders);
    }

    /**
     * Waits for layout so the first card has a height, then drags it 250 px to the right from 20
     * px inside its left edge at mid-height. Events are at offsets 0, 60, 200 and 250 px, timed at
     * step/5 ms: 0, 12, 40 and 50.
     */
    private static void swipe(Activity a, View list) {
        TestSupport.waitFor(() -> cards(a).get(0).getHeight() > 0);
        View card = cards(a).get(0);
        long t = SystemClock.uptimeMillis();
        int[] at = new int[2], origin = new int[2];
        card.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + 20, y = at[1] - origin[1] + card.getHeight() / 2f;
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 250}}) {
            MotionEvent e = MotionEvent.obtain(t, t + step[1] / 5, step[0], x + step[1], y, 0);
            list.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private static boolean isFavorite(int id) {
        RecipeDatabase db = new RecipeDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Reads the favourite flag from the database; "S" marks a favourite.
        boolean fav = db.getRecipeDetail(id).favorite.equals("S");
        db.close();
        return fav;
    }

    @Test
    public void favouritesListTapAndSwipeToRemove() {
        // Recipes 7 and 2 are made favourites through the detail menu, and the list then shows
        // them in name order.
        for (String id : new String[]{"7", "2"}) {
            RicettaDettaglio d = TestSupport.start(RicettaDettaglio.class, new Intent(RuntimeEnvironment.getApplication(), RicettaDettaglio.class)
                    .putExtra("IDRICETTA", id).putExtra("FROM", "LISTA"));
            assertTrue(shadowOf(d).clickMenuItem(R.id.addPreferiti));
        }
        listaPreferiti p = TestSupport.start(listaPreferiti.class, new Intent());
        assertEquals(str(R.string.preferiti), p.getActionBar().getTitle());
        assertEquals(Arrays.asList("Arancine al ragù", "Involtini di pesce spada"), names(p));
        cards(p).get(1).performClick();
        Intent detail = TestSupport.next(p);
        assertEquals("7", detail.getStringExtra("IDRICETTA"));
        assertEquals("PREFERITI", detail.getStringExtra("FROM"));

        View list = p.findViewById(R.id.recycler_view);
        swipe(p, list);
        // The swipe must ask for confirmation. Answering no keeps both cards and the favourite
        // flag of recipe 2.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(str(R.string.no), ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, cards(p).size());
        assertTrue(isFavorite(2));

        swipe(p, list);
        AlertDialog ask2 = ShadowAlertDialog.getLatestAlertDialog();
        // A second swipe must raise a new dialog, not reuse the dismissed one. Confirming removes
        // recipe 2 only, leaving recipe 7 both listed and openable.
        assertNotSame(ask, ask2);
        ask2.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("Involtini di pesce spada"), names(p));
        assertFalse(isFavorite(2));
        assertTrue(isFavorite(7));
        cards(p).get(0).performClick();
        assertEquals("7", TestSupport.next(p).getStringExtra("IDRICETTA"));
    }

    /** Binds one card to a recipe without sender, to one with sender and photo, then to one without photo, as scrolling reuses it. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void reuse(RecyclerView.Adapter adapter, Activity a, int noSender, int sender, String name, int noPhoto) {
        // A single view holder is bound three times in a row, as happens when scrolling recycles a
        // card.
        RecyclerView.ViewHolder h = adapter.onCreateViewHolder((ViewGroup) a.findViewById(R.id.recycler_view), 0);
        ImageView photo = (ImageView) h.itemView.findViewById(R.id.imgFoto);
        adapter.onBindViewHolder(h, noSender);
        adapter.onBindViewHolder(h, sender);
        assertEquals(name, text(h.itemView, R.id.card_view_segnalato));
        // While a sender is shown, the recipe-book credit must stay hidden.
        assertEquals("", text(h.itemView, R.id.textView4));
        assertTrue(TestSupport.waitFor(() -> photo.getDrawable() != null));
        adapter.onBindViewHolder(h, noPhoto);
        // Binding a recipe with no photo must clear the earlier picture and not leave it in place.
        assertNull(photo.getDrawable());
    }

    @Test
    public void reusedCardsShowTheirOwnSenderAndPhoto() {
        lista l = list(1, null, null);
        // In course 1, position 0 has no sender, position 1 is Rosalia's recipe and position 2 has
        // no photo.
        reuse(l.new RecipeCardAdapter(l.cards, null), l, 0, 1, "Rosalia", 2);
        RecipeDatabase db = new RecipeDatabase(l);
        db.open();
        db.markFavorite(5);
        db.markFavorite(6);
        db.close();
        listaPreferiti p = TestSupport.start(listaPreferiti.class, new Intent());
        assertEquals(Arrays.asList("Pasta con le sarde", "Pasta e fagioli"), names(p));
        // Favourites 5 and 6 list in name order. Position 1 (recipe 6) serves as both the
        // no-sender and the no-photo card, and position 0 has the sender.
        reuse(p.new FavoritesAdapter(p.items, null), p, 1, 0, "Rosalia", 1);
    }

    @Test
    public void databaseRules() {
        RecipeDatabase db = new RecipeDatabase(RuntimeEnvironment.getApplication());
        db.open();
        assertEquals(12, db.getMaxId());
        // A row 13 with a course code of its own is written straight into the database, so the
        // queries below must also handle rows that the app did not add.
        SQLiteDatabase raw = RuntimeEnvironment.getApplication().openOrCreateDatabase("ricette.db", 0, null);
        raw.execSQL("INSERT INTO ricette (_id, nome, portata, segnalato, foto, difficolta) VALUES (13, 'Zeppole', 'RX', '-', 'f', '1')");
        raw.close();
        assertEquals(Arrays.asList("2", "1", "3"), ids(db.getRecipesByCourse(1), "_id"));
        assertEquals(Arrays.asList("7", "8", "9"), ids(db.getRecipesByCourse(3), "_id"));
        // Course 4 lists the desserts in name order, and row 13 is included after them.
        assertEquals(Arrays.asList("12", "10", "11", "13"), ids(db.getRecipesByCourse(4), "_id"));
        assertEquals(Arrays.asList("12", "3", "5", "8"), ids(db.getRecipesByCourse(6), "_id"));

        // Search is case-insensitive and matches partial words. An empty term matches everything,
        // so both empty gives all 13 rows.
        assertEquals(Arrays.asList("4", "5", "6"), ids(db.searchRecipes("PASTA", ""), "idRicetta"));
        assertEquals(Arrays.asList("1", "4"), ids(db.searchRecipes("", "melanz"), "idRicetta"));
        assertEquals(Arrays.asList("6"), ids(db.searchRecipes("pasta", "fagioli"), "idRicetta"));
        assertEquals(13, ids(db.searchRecipes("", ""), "nome").size());
        assertTrue(ids(db.searchRecipes("panelle", "riso"), "nome").isEmpty());

        assertTrue(ids(db.getFavorites(), "_id").isEmpty());
        db.markFavorite(9);
        db.markFavorite(5);
        // Course 5 lists the favourites, here 5 and 9; after unmarking 9, getFavorites holds only
        // 5.
        assertEquals(Arrays.asList("5", "9"), ids(db.getRecipesByCourse(5), "_id"));
        db.unmarkFavorite(9);
        assertEquals(Arrays.asList("5"), ids(db.getFavorites(), "_id"));

        List<String> withPhoto = ids(db.getRecipesWithPhoto(), "_id");
        // Of 13 rows, only recipe 6 lacks a photo, so 12 remain and row 13 is counted among them.
        assertEquals(12, withPhoto.size());
        assertFalse(withPhoto.contains("6"));

        Recipe r = db.getRecipeDetail(5);
        // The detail row maps every column into Recipe fields, with a favourite flag of "S" set by
        // markFavorite above.
        assertEquals(Arrays.asList("5", "Pasta con le sarde", "Pasta con le sarde", "S", "R2", "3", "4 persone", "60 minuti", "Rosalia",
                        "http://www.recipes.example/foto/pasta_sarde.png"),
                Arrays.asList(r.id, r.title, r.name, r.favorite, r.course, r.difficulty, r.servings, r.preparation, r.flagged, r.photo));
        assertTrue(r.execution.startsWith("Lessate il finocchietto"));
        assertEquals("bucatini 400 g", r.ingredientList.get(0).element + " " + r.ingredientList.get(0).quantity);
        db.close();
    }
}
