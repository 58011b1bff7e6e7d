// Stand-in for Google Mobile Ads' InterstitialAd: loads at once, "shows" by firing opened and closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private final Context context;
    private String adUnitId;
    private a_2 listener;
    private boolean loaded;

    public g(Context context) { this.context = context; }

    public void a(String adUnitId) { this.adUnitId = adUnitId; }

    public void a(a_2 listener) { this.listener = listener; }

    public void a(c_2 request) {
        loaded = true;
        if (listener != null) listener.a();
    }

    public boolean a() { return loaded; }

    public void b() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) {
            listener.b();
            listener.c();
        }
    }
}
