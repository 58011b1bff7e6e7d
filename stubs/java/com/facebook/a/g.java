// Stand-in for the Facebook SDK's AppEventsLogger: a(Application) = activateApp; keeps the app, logs.
package com.facebook.a;

import android.app.Application;
import android.util.Log;

public final class g {
    private static Application application;

    public static synchronized void a(Application app) {
        application = app;
        Log.d("AppEventsLogger", "activated " + app.getPackageName());
    }
}
