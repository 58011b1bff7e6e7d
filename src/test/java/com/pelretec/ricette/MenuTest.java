/*
 * Robolectric tests for the main menu. They tap every row of the category list and check the
 * screen each one opens and the extras it sends. Row 1 goes through a search dialog, and the quiz
 * row resets the quiz score and timer. They also check that the menu schedules a daily alarm, and
 * they map sample dates to the festivity that the menu picks.
 */
package com.pelretec.ricette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private menu m;

    /**
     * Clicks a row and returns the intent it started, asserting the target class. Row 1 opens a
     * dialog first, which is filled with "pasta" and "uova" and confirmed; the looper is idled so
     * that the confirmation's start is recorded.
     */
    private Intent tap(int row, Class<?> screen) {
        ListView rows = (ListView) m.findViewById(R.id.catListView);
        rows.performItemClick(null, row, row);
        if (row == 1) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.etNome)).setText("pasta");
            ((EditText) dialog.findViewById(R.id.etIngrediente)).setText("uova");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        Intent i = TestSupport.next(m);
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void eachRowOpensItsScreen() {
        m = TestSupport.start(menu.class, null);
        SharedPreferences test = m.getSharedPreferences("TestSiciliano", Context.MODE_PRIVATE);
        // A leftover score of 3 must be reset to 0 by the quiz row (row 8) further down.
        test.edit().putInt("punteggio", 3).commit();
        tap(0, menu_portata.class);
        Intent search = tap(1, lista.class);
        assertEquals(-1, search.getIntExtra("Portata", 0));
        assertEquals("pasta", search.getStringExtra("NOME"));
        assertEquals("uova", search.getStringExtra("INGREDIENTE"));
        tap(2, listaPreferiti.class);
        // Row 3 opens the readers' recipes, which is the list with Portata 5.
        assertEquals(5, tap(3, lista.class).getIntExtra("Portata", 0));
        tap(4, Galleria.class);
        tap(5, MenuSpeciali.class);
        tap(6, speciali.class);
        // The festivity row also stores today's festivity under SPECIALE, as computed from today's
        // date key.
        assertEquals(menu.getFestivity(AppUtils.getTodayKey()),
                m.getSharedPreferences("RicetteSiciliane", 0).getString("SPECIALE", null));
        assertEquals("-", tap(7, lista_spesa.class).getStringExtra("MSG"));
        assertEquals(1, tap(8, domanda.class).getIntExtra("domanda", 0));
        assertEquals(0, test.getInt("punteggio", -1));
        assertTrue(test.getLong("startTimer", 0) > 0);
        tap(9, collabora.class);
        tap(10, consiglio.class);
    }

    @Test
    public void schedulesDailyAlarmAndPicksFestivityOfSeason() {
        m = TestSupport.start(menu.class, null);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) m.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Pairs of MMDD day and expected festivity. Each festivity is tested on its first and last
        // day, and on the day on either side where it ends, for example 1019 gives "-" and 1020
        // gives "2nov".
        String[] cases = {"1019", "-", "1020", "2nov", "1102", "2nov", "1103", "s_martino", "1111", "s_martino",
                "1112", "s_lucia", "1213", "s_lucia", "1214", "natale", "1231", "natale", "0106", "natale",
                "0107", "-", "0228", "-", "0301", "pasqua", "0425", "pasqua", "0426", "-"};
        for (int i = 0; i < cases.length; i += 2) {
            // The day is prefixed with "2024" to form a yyyyMMdd key, for example "20241214" is
            // expected to give "natale". The day itself is the assertion message.
            assertEquals(cases[i], cases[i + 1], menu.getFestivity("2024" + cases[i]));
        }
    }
}
