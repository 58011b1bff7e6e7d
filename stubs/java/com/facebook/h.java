// Stand-in for the Facebook SDK's FacebookSdk: a(Context) = sdkInitialize; keeps the context, logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class h {
    private static Context context;

    public static synchronized void a(Context ctx) {
        context = ctx.getApplicationContext();
        Log.d("FacebookSdk", "initialized");
    }
}
