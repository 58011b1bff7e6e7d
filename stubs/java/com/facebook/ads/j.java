// Stand-in for Facebook Audience Network's InterstitialAdListener: c(ad) displayed, d(ad) dismissed.
package com.facebook.ads;

public interface j extends d {
    void c(a_2 ad);

    void d(a_2 ad);
}
