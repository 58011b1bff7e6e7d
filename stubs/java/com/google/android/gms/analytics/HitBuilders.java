// Stand-in for Google Analytics' HitBuilders: build hits as parameter maps.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder setCategory(String category) { hit.put("&ec", category); return this; }

        public EventBuilder setAction(String action) { hit.put("&ea", action); return this; }

        public Map<String, String> build() {
            Map<String, String> m = new HashMap<>(hit);
            m.put("&t", "event");
            return m;
        }
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> m = new HashMap<>();
            m.put("&t", "screenview");
            return m;
        }
    }
}
