// Stand-in for Google Play services' GoogleApiClient and its Builder: keeps the APIs asked for; connects to nothing.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public final List<Api> apis;

    private GoogleApiClient(List<Api> apis) { this.apis = apis; }

    public static class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<>();

        public Builder(Context context) { this.context = context; }

        public Builder addApi(Api api) { apis.add(api); return this; }

        public GoogleApiClient build() {
            Log.d("GoogleApiClient", "built with " + apis);
            return new GoogleApiClient(apis);
        }
    }
}
