// Stand-in for Facebook Audience Network's InterstitialAd (other name i): a() loads at once and reports it;
// c() "shows" by reporting displayed then dismissed at once; b() destroys.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements a_2 {
    private final Context context;
    private final String placementId;
    private j listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(j listener) { this.listener = listener; }

    public void setAdListener(InterstitialAdListener listener) { a(listener); }

    public void a() {
        loaded = true;
        if (listener != null) listener.a(this);
    }

    public boolean c() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) {
            listener.c(this);
            listener.d(this);
        }
        return true;
    }

    public void b() {
        listener = null;
        loaded = false;
    }
}
