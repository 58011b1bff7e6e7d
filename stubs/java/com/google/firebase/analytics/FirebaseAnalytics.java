// Stand-in for Firebase Analytics' FirebaseAnalytics: getInstance(Context) gives the instance; logs only.
package com.google.firebase.analytics;

import android.content.Context;
import android.util.Log;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context context;

    private FirebaseAnalytics(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context);
            Log.d("FirebaseAnalytics", "started");
        }
        return instance;
    }
}
