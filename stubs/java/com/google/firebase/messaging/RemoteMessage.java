// Stand-in for Firebase Cloud Messaging's RemoteMessage: sender, data and notification (or null).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    public static class Notification {
        private final String title, body;

        public Notification(String title, String body) { this.title = title; this.body = body; }

        public String getTitle() { return title; }

        public String getBody() { return body; }
    }

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    // title and body both null: a data-only message.
    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        this.from = from;
        this.data = data == null ? new HashMap<String, String>() : data;
        this.notification = title == null && body == null ? null : new Notification(title, body);
    }

    public String getFrom() { return from; }

    public Map<String, String> getData() { return data; }

    public Notification getNotification() { return notification; }
}
