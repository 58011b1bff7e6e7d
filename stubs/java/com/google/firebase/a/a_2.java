// Stand-in for Firebase Analytics' FirebaseAnalytics: a(Context) gives the instance; logs only.
package com.google.firebase.a;

import android.content.Context;
import android.util.Log;

public class a_2 {
    private static a_2 instance;
    private final Context context;

    private a_2(Context context) { this.context = context.getApplicationContext(); }

    public static synchronized a_2 a(Context context) {
        if (instance == null) {
            instance = new a_2(context);
            Log.d("FirebaseAnalytics", "started");
        }
        return instance;
    }
}
