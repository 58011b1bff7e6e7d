// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers that only log.
package com.google.android.gms.analytics;

import android.content.Context;

public class c {
    private final Context context;

    private c(Context context) { this.context = context.getApplicationContext(); }

    public static c a(Context context) { return new c(context); }

    public f a(String trackingId) { return new f(trackingId); }
}
