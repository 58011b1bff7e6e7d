/*
 * Exercises the shopping list screen (lista_spesa), its add form (AggiungiAlimento) and
 * ShoppingListDao against Robolectric's database. These tests never expect the screen to refresh
 * in place. After each change a new lista_spesa is started from the intent the previous screen or
 * form launched, so the rows shown are read back from storage. listWithTwo builds the two-item
 * state both UI tests start from. The row and icon helpers read an item's fields and the drawable
 * of its checkbox.
 */
package com.pelretec.ricette;

import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListTest {
    private static lista_spesa open(Intent intent) {
        return TestSupport.start(lista_spesa.class, intent);
    }

    private static ListView list(lista_spesa l) {
        // The ListView is taken as the first child of linearLayout1, so this relies on that
        // layout's structure.
        return (ListView) ((LinearLayout) l.findViewById(R.id.linearLayout1)).getChildAt(0);
    }

    /** From the list's options menu, adds a food through the form; returns the intent the form starts. */
    private static Intent add(lista_spesa l, String food, String quantity) {
        // The menu item starts the form, and TestSupport.next supplies the intent used to start it
        // here.
        shadowOf(l).clickMenuItem(R.id.addVoce);
        AggiungiAlimento form = TestSupport.start(AggiungiAlimento.class, TestSupport.next(l));
        ((EditText) form.findViewById(R.id.etNome)).setText(food);
        ((EditText) form.findViewById(R.id.etTitolo)).setText(quantity);
        form.findViewById(R.id.btnInvia).performClick();
        // Returns the intent the form starts after a valid entry, or null when it starts nothing.
        return TestSupport.next(form);
    }

    private static String row(ListView v, int i) {
        CarrelloItem item = (CarrelloItem) v.getItemAtPosition(i);
        // Produces name|recipe|crossedOff; for example the second item gives "Latte|2 l|N", so the
        // form's quantity is what getRecipeName returns.
        return item.getItemName() + "|" + item.getRecipeName() + "|" + item.getCrossedOff();
    }

    private static int icon(ListView v, int i) {
        // getCreatedFromResId tells which drawable resource the ImageView was loaded from.
        return shadowOf(((ImageView) v.getChildAt(i).findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
    }

    private static lista_spesa listWithTwo() {
        lista_spesa l = open(new Intent().putExtra("MSG", "-"));
        // An empty food name yields the errore_campo toast and no intent. An empty quantity is
        // accepted, as the Pane row shows.
        assertNull(add(l, "", "1 kg"));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.errore_campo), ShadowToast.getTextOfLatestToast());
        add(l, "Pane", "");
        // Only the intent from the last add is opened. The Pane add still reached storage, as the
        // count of 2 proves.
        l = open(add(l, "Latte", "2 l"));
        ListView v = list(l);
        assertEquals(2, v.getCount());
        assertEquals("Pane||N", row(v, 0));
        assertEquals("Latte|2 l|N", row(v, 1));
        return l;
    }

    @Test
    public void addAndShare() {
        lista_spesa l = listWithTwo();
        shadowOf(l).clickMenuItem(R.id.condividi);
        Intent chooser = TestSupport.next(l);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Each item is shared as "name - quantity;" followed by a newline, in list order. An empty
        // quantity leaves "Pane - ;".
        assertEquals("Pane - ;\nLatte - 2 l;\n", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void crossDeleteAndEmpty() {
        lista_spesa l = listWithTwo();
        ListView v = list(l);
        // One tap on row 0 crosses it off. Two taps on row 1 toggle it back, leaving checkbox_off.
        shadowOf(v).performItemClick(0);
        assertEquals(R.drawable.checkbox, icon(v, 0));
        shadowOf(v).performItemClick(1);
        shadowOf(v).performItemClick(1);
        assertEquals(R.drawable.checkbox_off, icon(v, 1));

        // Reopening the screen shows the crossed state was stored as "S" and is drawn with the
        // checked icon.
        l = open(new Intent().putExtra("MSG", "-"));
        v = list(l);
        assertEquals("Pane||S", row(v, 0));
        assertEquals(R.drawable.checkbox, icon(v, 0));
        // button1 removes only crossed-off rows (Pane) and button2 clears the rest. Each restarts
        // the screen, whose toast is then checked.
        l.findViewById(R.id.button1).performClick();
        l = open(TestSupport.next(l));
        assertEquals(l.getString(R.string.msg_elimina), ShadowToast.getTextOfLatestToast());
        v = list(l);
        assertEquals(1, v.getCount());
        assertEquals("Latte|2 l|N", row(v, 0));

        l.findViewById(R.id.button2).performClick();
        l = open(TestSupport.next(l));
        assertEquals(l.getString(R.string.msg_elimina2), ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(l).getCount());
    }

    @Test
    public void daoRules() {
        ShoppingListDao dao = new ShoppingListDao(RuntimeEnvironment.getApplication());
        dao.open();
        dao.addItem("Uova", "Cannoli siciliani");
        // The same food under a different recipe is stored as a separate row.
        dao.addItem("Uova", "Panelle");
        dao.addItem("Zucchero", "Cannoli siciliani");
        assertEquals("Uova Cannoli siciliani N,Uova Panelle N,Zucchero Cannoli siciliani N,", items(dao));
        // Toggling flips N and S for one (food, recipe) pair, so three toggles of Zucchero leave
        // it at S while Uova for Cannoli siciliani is untouched.
        dao.toggleCrossedOff("Uova", "Panelle");
        dao.toggleCrossedOff("Zucchero", "Cannoli siciliani");
        dao.toggleCrossedOff("Zucchero", "Cannoli siciliani");
        dao.toggleCrossedOff("Zucchero", "Cannoli siciliani");
        assertEquals("Uova Cannoli siciliani N,Uova Panelle S,Zucchero Cannoli siciliani S,", items(dao));
        dao.toggleCrossedOff("Zucchero", "Cannoli siciliani");
        // Zucchero was toggled back to N just above, so deleteItems removes only Uova for Panelle,
        // the one remaining S row.
        dao.deleteItems();
        assertEquals("Uova Cannoli siciliani N,Zucchero Cannoli siciliani N,", items(dao));
        dao.clearItems();
        assertEquals("", items(dao));
        dao.close();
    }

    /**
     * Lists rows as "alimento ricetta barrato," in cursor order, with a trailing comma, so an
     * empty table gives "".
     */
    private static String items(ShoppingListDao dao) {
        StringBuilder s = new StringBuilder();
        Cursor c = dao.getAllItems();
        while (c.moveToNext()) {
            s.append(c.getString(c.getColumnIndex("alimento"))).append(' ').append(c.getString(c.getColumnIndex("ricetta")))
                    .append(' ').append(c.getString(c.getColumnIndex("barrato"))).append(',');
        }
        c.close();
        return s.toString();
    }
}
