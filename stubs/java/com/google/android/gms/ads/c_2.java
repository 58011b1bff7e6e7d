// Stand-in for Google Mobile Ads' AdRequest under its obfuscated name; builder a_2.
package com.google.android.gms.ads;

public class c_2 extends AdRequest {
    public static class a_2 extends AdRequest.Builder {
        @Override
        public c_2 a() { return new c_2(); }
    }
}
