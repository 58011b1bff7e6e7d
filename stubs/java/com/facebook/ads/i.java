// Stand-in for Facebook Audience Network's InterstitialAd under its obfuscated name.
package com.facebook.ads;

import android.content.Context;

public class i extends InterstitialAd {
    public i(Context context, String placementId) { super(context, placementId); }
}
