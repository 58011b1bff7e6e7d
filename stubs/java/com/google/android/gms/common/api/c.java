// Stand-in for Google Play services' GoogleApiClient and its Builder a_2: keeps the APIs asked for; connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class c {
    public final List<a> apis;

    private c(List<a> apis) { this.apis = apis; }

    public static class a_2 {
        private final Context context;
        private final List<a> apis = new ArrayList<>();

        public a_2(Context context) { this.context = context; }

        public a_2 a(a api) { apis.add(api); return this; }

        public c b() {
            Log.d("GoogleApiClient", "built with " + apis);
            return new c(apis);
        }
    }
}
