// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a started intent with action
// MESSAGING_EVENT becomes a RemoteMessage (extras "from", "title", "body"; every other extra is data)
// handed to onMessageReceived on the main thread, within onStartCommand.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    public void onMessageReceived(RemoteMessage message) {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction())) {
            Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
            Map<String, String> data = new HashMap<>();
            for (String key : extras.keySet()) {
                if (!key.equals("from") && !key.equals("title") && !key.equals("body")) {
                    data.put(key, String.valueOf(extras.get(key)));
                }
            }
            // The library calls onMessageReceived on a background thread, not on the main thread
            // as here.
            onMessageReceived(new RemoteMessage(extras.getString("from"), data,
                    extras.getString("title"), extras.getString("body")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null; }
}
