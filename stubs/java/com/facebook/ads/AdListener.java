// Stand-in for Facebook Audience Network's AdListener: loaded, failed and clicked.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
