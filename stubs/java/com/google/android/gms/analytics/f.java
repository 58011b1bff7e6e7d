// Stand-in for Google Analytics' Tracker under its obfuscated name: a(hit) = send(hit).
package com.google.android.gms.analytics;

import java.util.Map;

public class f extends Tracker {
    f(String trackingId) { super(trackingId); }

    public void a(Map<String, String> hit) { send(hit); }
}
