// Stand-in for the Android support library's NotificationCompat: its Builder over the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

/**
 * Every setter forwards straight to a framework Notification.Builder, so unlike the support
 * library this stub needs API 16 or later for setPriority() and build().
 */
public class NotificationCompat {
    public static final int PRIORITY_DEFAULT = 0;

    public static class Builder {
        private final Notification.Builder n;

        public Builder(Context context) {
            n = new Notification.Builder(context);
        }

        public Builder setSmallIcon(int icon) {
            n.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            n.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            n.setContentText(text);
            return this;
        }

        public Builder setTicker(CharSequence ticker) {
            n.setTicker(ticker);
            return this;
        }

        public Builder setContent(RemoteViews views) {
            n.setContent(views);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            n.setContentIntent(intent);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            n.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setPriority(int priority) {
            n.setPriority(priority);
            return this;
        }

        public Builder setWhen(long when) {
            n.setWhen(when);
            return this;
        }

        public Builder setSound(Uri sound) {
            n.setSound(sound);
            return this;
        }

        public Notification build() {
            return n.build();
        }
    }
}
