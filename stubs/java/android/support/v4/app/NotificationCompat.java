// Stand-in for the Android support library's NotificationCompat: its Builder over the framework's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.widget.RemoteViews;

public class NotificationCompat {
    public static class Builder {
        private final Notification.Builder n;

        public Builder(Context context) {
            n = new Notification.Builder(context);
        }

        /** setSmallIcon. */
        public Builder a(int icon) {
            n.setSmallIcon(icon);
            return this;
        }

        /** setContentTitle. */
        public Builder a(CharSequence title) {
            n.setContentTitle(title);
            return this;
        }

        /** setContentText. */
        public Builder b(CharSequence text) {
            n.setContentText(text);
            return this;
        }

        /** setTicker. */
        public Builder c(CharSequence ticker) {
            n.setTicker(ticker);
            return this;
        }

        /** setContent. */
        public Builder a(RemoteViews views) {
            n.setContent(views);
            return this;
        }

        /** setContentIntent. */
        public Builder a(PendingIntent intent) {
            n.setContentIntent(intent);
            return this;
        }

        /** setAutoCancel. */
        public Builder a(boolean autoCancel) {
            n.setAutoCancel(autoCancel);
            return this;
        }

        /** setPriority. */
        public Builder b(int priority) {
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

        /** build. */
        public Notification a() {
            return n.build();
        }
    }
}
