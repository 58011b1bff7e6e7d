/*
 * Drives the recipe submission form (collabora), the suggestion screen (consiglio) and the vote
 * and remove-ads dialogs of MenuSpeciali under Robolectric. Each test checks the toast, the next
 * started activity and what the shared RecipeServer recorded. The send helper fills the five form
 * fields, clears the toast shadow, taps send and waits for the toast the background request
 * produces. The server from TestSupport.server() lives for the whole JVM, so assertions read the
 * newest entry of its lists rather than a fixed index.
 */
package com.pelretec.ricette;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import com.pelretec.ricette.server.RecipeServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SendTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void type(android.view.View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    /**
     * Returns the started form so callers can check its fields and its next started intent after
     * the toast.
     */
    private collabora send(String name, String mail, String title) {
        collabora c = TestSupport.start(collabora.class, new Intent());
        type(c.getWindow().getDecorView(), R.id.etNome, name);
        type(c.getWindow().getDecorView(), R.id.etEmail, mail);
        type(c.getWindow().getDecorView(), R.id.etTitolo, title);
        type(c.getWindow().getDecorView(), R.id.etIngredienti, "ceci, sale");
        type(c.getWindow().getDecorView(), R.id.etEsecuzione, "Impastare e friggere");
        // Clearing the toast shadow first makes the wait below end only on a toast from this tap,
        // not on one left by an earlier send.
        ShadowToast.reset();
        c.findViewById(R.id.btnInvia).performClick();
        // waitFor sleeps and idles the main looper for up to about ten seconds, so the request can
        // finish and post its toast.
        assertTrue(TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null));
        return c;
    }

    @Test
    public void sendRecipeOkAndKo() {
        RecipeServer server = TestSupport.server();
        collabora c = send("Nino", "nino@example.org", "Crocchè di ceci");
        assertEquals(app.getString(R.string.invio_ricetta_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(menu.class.getName(), TestSupport.next(c).getComponent().getClassName());
        // sentRecipes keeps entries from earlier tests, so the recipe just sent is at size() - 1.
        Map<String, String> sent = server.sentRecipes.get(server.sentRecipes.size() - 1);
        assertEquals("Crocchè di ceci", sent.get("titolo"));
        assertEquals("nino@example.org", sent.get("email"));
        assertEquals("ceci, sale", sent.get("ingredienti"));
        assertEquals("Impastare e friggere", sent.get("esecuzione"));

        // With an empty title the error toast shows, and no activity starts. The server count
        // stays as it was, and the name and email fields keep what was typed.
        int before = server.sentRecipes.size();
        c = send("Nino", "nino@example.org", "");
        assertEquals(app.getString(R.string.errore_invio_ricetta), ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.next(c));
        assertEquals(before, server.sentRecipes.size());
        assertEquals("Nino", ((TextView) c.findViewById(R.id.etNome)).getText().toString());
        assertEquals("nino@example.org", ((TextView) c.findViewById(R.id.etEmail)).getText().toString());
    }

    @Test
    public void suggestionReachesServer() {
        RecipeServer server = TestSupport.server();
        consiglio c = TestSupport.start(consiglio.class, new Intent());
        c.findViewById(R.id.button1).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        type(d.getWindow().getDecorView(), R.id.editText3, "lia@example.org");
        type(d.getWindow().getDecorView(), R.id.editText1, "Più dolci di mandorla");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The test waits for the success text itself, not just any toast, because the suggestion
        // is sent in the background.
        assertTrue(TestSupport.waitFor(() -> app.getString(R.string.suggerimenti_ok).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(menu.class.getName(), TestSupport.next(c).getComponent().getClassName());
        Map<String, String> s = server.suggestions.get(server.suggestions.size() - 1);
        assertEquals("lia@example.org", s.get("email"));
        assertEquals("Più dolci di mandorla", s.get("testo"));

        // button2 and button3 both go back to menu; button2 also stores "N" under flagScore.
        c.findViewById(R.id.button2).performClick();
        assertEquals(menu.class.getName(), TestSupport.next(c).getComponent().getClassName());
        assertEquals("N", AppUtils.getStringPref(c, "flagScore"));
        c.findViewById(R.id.button3).performClick();
        assertEquals(menu.class.getName(), TestSupport.next(c).getComponent().getClassName());
    }

    /**
     * Opens the options item, checks the dialog's message and taps the given button. It then
     * expects an ACTION_VIEW to the market details URI for package market, with the dialog
     * dismissed.
     */
    private void dialog(MenuSpeciali m, Menu menu, int item, int text, int button, String market) {
        m.onOptionsItemSelected(menu.findItem(item));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(text), ((TextView) d.findViewById(R.id.tvMessaggio)).getText().toString());
        d.findViewById(button).performClick();
        Intent store = TestSupport.next(m);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + market, store.getDataString());
        assertFalse(d.isShowing());
    }

    @Test
    public void voteAndRemoveAdsDialogsOpenTheStore() {
        MenuSpeciali m = TestSupport.start(MenuSpeciali.class, new Intent());
        // RoboMenu gives onCreateOptionsMenu a menu to inflate into, so findItem can return the
        // real items without an action bar.
        Menu menu = new RoboMenu(m);
        m.onCreateOptionsMenu(menu);
        dialog(m, menu, R.id.votaci, R.string.votaci_text, R.id.btnVota, "com.pelretec.ricette");
        dialog(m, menu, R.id.adv, R.string.togli_adv_text, R.id.btnScarica, "com.example.ricettepay");
    }
}
