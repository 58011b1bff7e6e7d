// Stand-in for Google Mobile Ads' AdRequest and its Builder (other names c_2 and c_2.a_2).
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest a() { return new AdRequest(); }

        public AdRequest build() { return a(); }
    }
}
