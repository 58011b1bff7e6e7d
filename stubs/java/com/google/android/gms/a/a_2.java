// Stand-in for Google Play services' AppIndex: a = the App Indexing API handle.
package com.google.android.gms.a;

public final class a_2 {
    public static final com.google.android.gms.common.api.a a = new com.google.android.gms.common.api.a("AppIndex.API");
}
