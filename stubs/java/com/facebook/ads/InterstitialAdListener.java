// Stand-in for Facebook Audience Network's InterstitialAdListener under its real-name shape, adapted to j.
package com.facebook.ads;

public interface InterstitialAdListener extends j {
    void a(Ad ad);

    void onError(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    default void a(a_2 ad) { a((Ad) ad); }

    default void a(a_2 ad, c error) { onError(ad, error); }

    default void b(a_2 ad) { b((Ad) ad); }

    default void c(a_2 ad) { c((Ad) ad); }

    default void d(a_2 ad) { d((Ad) ad); }
}
