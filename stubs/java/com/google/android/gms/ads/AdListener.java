// Stand-in for Google Mobile Ads' AdListener: loaded, opened and closed callbacks, all empty.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
