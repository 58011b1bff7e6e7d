/*
 * Drives the comments tab of RicettaDettaglio against TestSupport's server. It checks how comments
 * and replies are listed, how the new-comment, reply and report dialogs validate and send, and
 * which toast each server outcome produces. open also stores a user name and email in preferences,
 * so the dialogs start prefilled. The app loads and reloads the list asynchronously, so the
 * helpers poll with TestSupport.waitFor instead of asserting at once.
 */
package com.pelretec.ricette;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    private RicettaDettaglio a;
    private ViewGroup page;

    private ListView open(String id) {
        TestSupport.server();
        a = TestSupport.start(RicettaDettaglio.class, new Intent().putExtra("IDRICETTA", id).putExtra("FROM", "LISTA"));
        AppUtils.saveString(a, "NomeUtente", "Anna");
        AppUtils.saveString(a, "EmailUtente", "anna@example.com");
        ((ViewGroup) a.findViewById(R.id.tabs)).getChildAt(3).performClick();
        View bar = a.findViewById(R.id.progressBar3);
        // Index 3 among the tabs is the comments page. The spinner going GONE marks the end of the
        // first load, and the list is taken as the last child of the spinner's parent.
        assertTrue(TestSupport.waitFor(() -> bar.getVisibility() == View.GONE));
        page = (ViewGroup) bar.getParent();
        return (ListView) page.getChildAt(page.getChildCount() - 1);
    }

    /** The row showing text, once the list (reloaded by the app) has it. */
    private View row(ListView l, String text) {
        View[] found = new View[1];
        assertTrue(TestSupport.waitFor(() -> {
            // A ListView creates child views only for rows that fit, so each poll measures and
            // lays it out at 1000 by 20000 pixels to get every row, then looks for a tvTesto with
            // the wanted text.
            l.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            l.layout(0, 0, 1000, 20000);
            for (int i = 0; i < l.getChildCount(); i++)
                if (text.equals(text(l.getChildAt(i), R.id.tvTesto)))
                    found[0] = l.getChildAt(i);
            return found[0] != null;
        }));
        return found[0];
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private AlertDialog tap(View v, int id) {
        v.findViewById(id).performClick();
        // Idling the main looper lets the dialog opened by the click appear before
        // getLatestAlertDialog reads it.
        ShadowLooper.idleMainLooper();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void fill(AlertDialog d, String nome, String email, String testo) {
        ((EditText) d.findViewById(R.id.etNome)).setText(nome);
        ((EditText) d.findViewById(R.id.etEmail)).setText(email);
        ((EditText) d.findViewById(R.id.etCommento)).setText(testo);
        // Hiding the error text first lets callers see whether this click made validation show it
        // again.
        d.findViewById(R.id.textView12).setVisibility(View.GONE);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void toast(int id) {
        assertTrue(TestSupport.waitFor(() -> a.getString(id).equals(ShadowToast.getTextOfLatestToast())));
    }

    private static Map<String, String> stored(String testo) {
        for (Map<String, String> c : TestSupport.server().comments)
            if (testo.equals(c.get("TESTO")))
                return c;
        // Returns null when the server stored no comment with that text.
        return null;
    }

    @Test
    public void listsCommentsAndRepliesFromServer() {
        ListView l = open("1");
        View c = row(l, "Ottima, io aggiungo anche i pinoli."), r = row(l, "Provata con i pinoli: buonissima!");
        assertEquals("Giovanna", text(c, R.id.tvTitolo));
        assertEquals("12/03/2024", text(c, R.id.tvData));
        assertEquals("Marco", text(r, R.id.tvTitolo));
        // A comment row shows the reply button imageView1 and hides imageView3; a reply row is the
        // other way round.
        assertEquals(View.VISIBLE, c.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.imageView3).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.imageView1).getVisibility());
        assertEquals(View.VISIBLE, r.findViewById(R.id.imageView3).getVisibility());
    }

    @Test
    public void newCommentIsSentAndShownAfterRefresh() {
        ListView l = open("2");
        AlertDialog d = tap(page, R.id.nuovoCommento);
        // The dialog opens prefilled from the saved preferences; sending other values then
        // overwrites the saved email, as the last assertion checks.
        assertEquals("Anna", ((EditText) d.findViewById(R.id.etNome)).getText().toString());
        assertEquals("anna@example.com", ((EditText) d.findViewById(R.id.etEmail)).getText().toString());
        fill(d, "Bruno", "bruno@example.com", "Nuovo commento t4");
        assertFalse(d.isShowing());
        toast(R.string.invio_commento_ok);
        assertEquals("Bruno", text(row(l, "Nuovo commento t4"), R.id.tvTitolo));
        Map<String, String> s = stored("Nuovo commento t4");
        // C marks a top-level comment, and IDRICETTA is the recipe the tab was opened with.
        assertEquals("C", s.get("TIPO"));
        assertEquals("2", s.get("IDRICETTA"));
        assertEquals("bruno@example.com", AppUtils.getStringPref(a, "EmailUtente"));
    }

    @Test
    public void dialogsRefuseEmptyFieldsAndBadEmail() {
        ListView l = open("1");
        AlertDialog d = tap(page, R.id.nuovoCommento);
        // Each row breaks one rule: empty name, empty email, whitespace-only text, malformed
        // email. The same dialog is reused because a rejected send leaves it open.
        String[][] bad = {{"", "x@example.com", "t4 rifiutato"}, {"Bruno", "", "t4 rifiutato"},
                {"Bruno", "x@example.com", " "}, {"Bruno", "non-una-email", "t4 rifiutato"}};
        for (String[] f : bad) {
            fill(d, f[0], f[1], f[2]);
            assertEquals(View.VISIBLE, d.findViewById(R.id.textView12).getVisibility());
            assertTrue(d.isShowing());
        }
        d = tap(row(l, "Ottima, io aggiungo anche i pinoli."), R.id.imageView1);
        // The reply dialog applies the same check to its text.
        fill(d, "Bruno", "x@example.com", "");
        assertEquals(View.VISIBLE, d.findViewById(R.id.textView12).getVisibility());
        assertTrue(d.isShowing());
    }

    @Test
    public void replyIsSentAsReplyToTheCommentAndAKoToastsTheError() {
        ListView l = open("1");
        AlertDialog d = tap(row(l, "Ottima, io aggiungo anche i pinoli."), R.id.imageView1);
        assertEquals("Anna", ((EditText) d.findViewById(R.id.etNome)).getText().toString());
        fill(d, "Anna", "anna@example.com", "Risposta t4");
        assertFalse(d.isShowing());
        toast(R.string.invio_commento_ok);
        Map<String, String> s = stored("Risposta t4");
        // A reply is stored as R, with IDCOMMENTO set to the id of the comment it answers.
        assertEquals("R", s.get("TIPO"));
        assertEquals("1", s.get("IDCOMMENTO"));
        View r = row(l, "Risposta t4");
        assertEquals(View.VISIBLE, r.findViewById(R.id.imageView3).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.imageView1).getVisibility());
        ((Comment) l.getItemAtPosition(0)).id = "999";
        // The line above gives the first list item, which the test takes to be the comment tapped
        // here, an id the server fails on, so this reply must end in the send-error toast.
        fill(tap(row(l, "Ottima, io aggiungo anche i pinoli."), R.id.imageView1), "Anna", "a@example.com", "t4 KO");
        toast(R.string.errore_invio_ricetta);
    }

    @Test
    public void reportAsksThenMarksTheCommentAndAKoToastsTheError() {
        ListView l = open("1");
        View r = row(l, "Provata con i pinoli: buonissima!");
        // The report button first asks for confirmation; only the positive button sends, and the
        // server then stores ALERT S on that comment.
        tap(r, R.id.imageView2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        toast(R.string.invio_segnalazione_ok);
        assertEquals("S", stored("Provata con i pinoli: buonissima!").get("ALERT"));
        ((Comment) l.getItemAtPosition(0)).id = "999";
        tap(row(l, "Ottima, io aggiungo anche i pinoli."), R.id.imageView2)
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A failed report shows errore_connessione, whereas a failed reply or comment shows
        // errore_invio_ricetta.
        toast(R.string.errore_connessione);
    }

    @Test
    public void emptyOrFailedAnswersToastTheErrorAndStopTheSpinner() throws IOException {
        ListView l = open("1");
        // While the answer is an empty OUTPUT element, a report shows the connection error and a
        // new comment shows the send error.
        TestSupport.withAnswer("<OUTPUT></OUTPUT>", () -> {
            tap(row(l, "Ottima, io aggiungo anche i pinoli."), R.id.imageView2).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            toast(R.string.errore_connessione);
            fill(tap(page, R.id.nuovoCommento), "Bruno", "bruno@example.com", "t4 vuoto");
            toast(R.string.errore_invio_ricetta);
        });
        // With a null answer, a manual refresh must show the connection error and still hide the
        // spinner, so a failed load does not leave it visible.
        TestSupport.withAnswer(null, () -> {
            page.findViewById(R.id.refresh).performClick();
            toast(R.string.errore_connessione);
            assertEquals(View.GONE, page.findViewById(R.id.progressBar3).getVisibility());
        });
    }
}
