// Stand-in for Google Analytics' Tracker: keeps the screen name and the hits, logs them; no network.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final String trackingId;
    public final List<Map<String, String>> hits = new ArrayList<>();
    private String screen;
    private boolean advertisingId;

    Tracker(String trackingId) { this.trackingId = trackingId; }

    public void setScreenName(String screenName) { screen = screenName; }

    /**
     * Only stores the flag, unlike the real Tracker, which then collects the advertising id.
     */
    public void enableAdvertisingIdCollection(boolean enable) { advertisingId = enable; }

    public void send(Map<String, String> hit) {
        Map<String, String> h = new HashMap<>(hit);
        if (screen != null) h.put("&cd", screen);
        hits.add(h);
        Log.d("Tracker", "hit " + h);
    }
}
