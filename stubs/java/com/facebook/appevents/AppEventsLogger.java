// Stand-in for the Facebook SDK's AppEventsLogger: activateApp keeps the app, logs.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public final class AppEventsLogger {
    private static Application application;

    public static synchronized void activateApp(Application app) {
        application = app;
        Log.d("AppEventsLogger", "activated " + app.getPackageName());
    }
}
