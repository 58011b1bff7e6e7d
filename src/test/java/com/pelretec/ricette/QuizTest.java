/*
 * Robolectric tests for the five-question quiz. Starting from the menu resets the stored score and
 * timer; each question loads three answers from the test server, and each answer opens the next
 * question. The result screen then shows the score, a verdict and the elapsed time, and offers the
 * answer list, sharing and a restart. Score and timers live in the TestSiciliano preferences,
 * which are shared across screens.
 */
package com.pelretec.ricette;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final SharedPreferences test = RuntimeEnvironment.getApplication()
            .getSharedPreferences("TestSiciliano", Context.MODE_PRIVATE);

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the intent opens question n, starts it, and waits until its three answers have
     * loaded asynchronously.
     */
    private static domanda question(Intent intent, int n) {
        assertEquals(domanda.class.getName(), intent.getComponent().getClassName());
        assertEquals(n, intent.getIntExtra("domanda", 0));
        domanda d = TestSupport.start(domanda.class, intent);
        ListView answers = (ListView) d.findViewById(R.id.listView1);
        assertTrue(TestSupport.waitFor(() -> answers.getCount() == 3));
        return d;
    }

    private static void answer(domanda d, int position) {
        ((ListView) d.findViewById(R.id.listView1)).performItemClick(null, position, position);
    }

    @Test
    public void threeRightTwoWrongEndsOnThreeOutOfFive() {
        TestSupport.server();
        // A stale score of 4 proves that entering the quiz resets it to 0 and sets startTimer.
        test.edit().putInt("punteggio", 4).commit();
        menu m = TestSupport.start(menu.class, new Intent());
        ((ListView) m.findViewById(R.id.catListView)).performItemClick(null, 8, 8);
        assertEquals(0, test.getInt("punteggio", -1));
        assertTrue(test.contains("startTimer"));
        Intent next = TestSupport.next(m);
        // Taps position 1 on questions 1, 3 and 5 and position 0 on questions 2 and 4, which is
        // expected to give three right answers and two wrong.
        int[] taps = {1, 0, 1, 0, 1};
        for (int n = 1; n <= 5; n++) {
            domanda d = question(next, n);
            ImageView photo = (ImageView) d.findViewById(R.id.imgFoto);
            if (n == 1) {
                assertEquals("Il cannolo", text(d, R.id.textView3));
                assertEquals("Con quale formaggio si farcisce il cannolo siciliano?", text(d, R.id.textView1));
                assertEquals("Ricotta di pecora", ((Map<?, ?>) ((ListView) d.findViewById(R.id.listView1)).getItemAtPosition(1)).get("nome"));
                assertTrue(TestSupport.waitFor(() -> photo.getDrawable() != null));
            } else if (n == 2) {
                // Question 2 has no photo. Back must be blocked with a toast and must start
                // nothing.
                assertNull(photo.getDrawable());
                d.onBackPressed();
                assertEquals(d.getString(R.string.no_back), ShadowToast.getTextOfLatestToast());
                assertNull(TestSupport.next(d));
            }
            answer(d, taps[n - 1]);
            next = TestSupport.next(d);
        }
        assertEquals(risultato.class.getName(), next.getComponent().getClassName());
        risultato r = TestSupport.start(risultato.class, next);
        assertEquals("3 su 5", text(r, R.id.textView1));
        assertEquals("Giustu giustu", text(r, R.id.textView4));
        // The elapsed time is printed with exactly one decimal, for example "(4.2 secondi)".
        assertTrue(text(r, R.id.textView5).matches("\\(\\d+\\.\\d secondi\\)"));

        r.findViewById(R.id.imageButton2).performClick();
        listaRisposte l = TestSupport.start(listaRisposte.class, TestSupport.next(r));
        ListView rows = (ListView) l.findViewById(R.id.listView1);
        assertEquals(5, rows.getCount());
        Map<?, ?> fourth = (Map<?, ?>) rows.getItemAtPosition(3);
        assertEquals("Il pesto", fourth.get("domanda"));
        assertEquals("La tua risposta: Napoli", fourth.get("risposta"));
        assertEquals("Risposta esatta: Genova", fourth.get("rispostaEsatta"));

        r.findViewById(R.id.imageButton3).performClick();
        // Sharing starts a chooser; the actual share intent is its EXTRA_INTENT, and its text
        // carries the score.
        Intent share = TestSupport.next(r).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("3 su 5"));

        // Restarting clears the score again and opens question 1.
        r.findViewById(R.id.imageButton1).performClick();
        assertEquals(0, test.getInt("punteggio", -1));
        question(TestSupport.next(r), 1);
    }

    @Test
    public void upAsksBeforeLeavingTheTest() {
        TestSupport.server();
        domanda d = question(new Intent(RuntimeEnvironment.getApplication(), domanda.class).putExtra("domanda", 3), 3);
        // Up does not leave at once; it waits for the confirmation dialog, and only its positive
        // button opens the menu.
        shadowOf(d).clickMenuItem(android.R.id.home);
        assertNull(TestSupport.next(d));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(menu.class.getName(), TestSupport.next(d).getComponent().getClassName());
    }

    @Test
    public void resultClampsScoreAndTruncatesTime() {
        // A score of 7 exceeds the five questions and still gives the top verdict. The time is
        // 13399 - 1000 = 12399 ms, which is 12.399 s, shown as "12.3": truncated, not rounded to
        // 12.4.
        test.edit().putInt("punteggio", 7).putLong("startTimer", 1000).putLong("endTimer", 13399).commit();
        risultato r = TestSupport.start(risultato.class, new Intent());
        assertEquals("Eccellenti", text(r, R.id.textView4));
        assertEquals("(12.3 secondi)", text(r, R.id.textView5));
    }
}
