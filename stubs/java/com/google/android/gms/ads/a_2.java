// Stand-in for Google Mobile Ads' AdListener: a() loaded, b() opened, c() closed; all empty.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void a() {}

    public void b() {}

    public void c() {}
}
