/*
 * Robolectric tests for notifications. The alarm receiver posts a recipe of the day whose text and
 * tap target match the stored RICETTADELGIORNO entries. It must not post again for the same
 * recipe, or when AlertRicetta is "N". A push message handled by the Firebase service shows a
 * notification only when it carries a title and body.
 */
package com.pelretec.ricette;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(nm);

    private void alarm() {
        app.sendBroadcast(new Intent(app, AlarmBroadcastReceiver.class));
        // Broadcasts run on the main looper, so it is idled so that the receiver has finished
        // before anything is checked.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void alarmShowsRecipeOfTheDayOnceAndOnlyWhenAllowed() {
        TestSupport.server();
        // Makes async tasks run inline, so the alarm's work completes within alarm().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        alarm();
        assertEquals(1, notifications.size());
        Notification n = notifications.getAllNotifications().get(0);
        // The notification uses a custom content view, so it is inflated to read the recipe name
        // shown in tvTesto.
        TextView text = (TextView) n.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tvTesto);
        SharedPreferences prefs = app.getSharedPreferences("RicetteSiciliane", 0);
        String name = prefs.getString("RICETTADELGIORNO", null);
        assertEquals(name, text.getText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(prefs.getString("IDRICETTADELGIORNO", null), open.getStringExtra("IDRICETTA"));
        assertEquals("HOME", open.getStringExtra("FROM"));
        assertEquals(name, TestSupport.start(RicettaDettaglio.class, open).getActionBar().getTitle());
        // Picks another id in 1..12; for example, "12" gives "1" and "3" gives "4".
        String later = String.valueOf(Integer.parseInt(open.getStringExtra("IDRICETTA")) % 12 + 1);
        AppUtils.showRecipeNotification(app, "Un'altra", "", later);
        // Posting a second recipe must replace the first notification and not add one, so entry 0
        // now opens the new id.
        assertEquals(later, shadowOf(notifications.getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("IDRICETTA"));

        nm.cancelAll();
        // A second alarm on the same day and recipe must post nothing. The third alarm changes the
        // stored name but turns alerts off with "N", so it must post nothing either; the count of
        // 0 covers both.
        alarm();
        prefs.edit().putString("RICETTADELGIORNO", "altra").putString("AlertRicetta", "N").commit();
        alarm();
        assertEquals(0, notifications.size());
    }

    private Notification push(String title, String body) {
        // A data-only message; title and body are added only when a notification payload is
        // wanted.
        Intent i = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("from", "1").putExtra("k", "v");
        if (title != null) i.putExtra("title", title).putExtra("body", body);
        // Confirms that the manifest routes the messaging action to this service before it is
        // started by hand.
        assertEquals(MyFirebaseMessagingService.class.getName(),
                app.getPackageManager().resolveService(i.setPackage(app.getPackageName()), 0).serviceInfo.name);
        Robolectric.buildService(MyFirebaseMessagingService.class, i).create().startCommand(0, 1);
        // Returns the first posted notification, or null when none was shown.
        return notifications.size() == 0 ? null : notifications.getAllNotifications().get(0);
    }

    @Test
    public void pushWithNotificationShowsItAndDataOnlyDoesNot() {
        assertEquals(null, push(null, null));
        Notification n = push("Nuovo menu", "Nuove ricette");
        assertEquals("Nuovo menu", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Nuove ricette", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(menu.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
