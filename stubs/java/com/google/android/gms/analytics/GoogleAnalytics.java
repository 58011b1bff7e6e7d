// Stand-in for Google Analytics' GoogleAnalytics: hands out trackers that only log.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private final Context context;

    private GoogleAnalytics(Context context) { this.context = context.getApplicationContext(); }

    /**
     * Not a singleton, unlike the library's.
     */
    public static GoogleAnalytics getInstance(Context context) { return new GoogleAnalytics(context); }

    public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }
}
