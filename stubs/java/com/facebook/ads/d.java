// Stand-in for Facebook Audience Network's AdListener: a(ad) loaded, a(ad, error) failed, b(ad) clicked.
package com.facebook.ads;

public interface d {
    void a(a_2 ad);

    void a(a_2 ad, c error);

    void b(a_2 ad);
}
