// Stand-in for the Facebook SDK's FacebookSdk: sdkInitialize keeps the context, logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static Context context;

    /**
     * Only stores the context and logs, with no SDK setup.
     */
    public static synchronized void sdkInitialize(Context ctx) {
        context = ctx.getApplicationContext();
        Log.d("FacebookSdk", "initialized");
    }
}
