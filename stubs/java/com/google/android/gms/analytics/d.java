// Stand-in for Google Analytics' HitBuilders under its obfuscated name: a_2 = EventBuilder, c = ScreenViewBuilder.
package com.google.android.gms.analytics;

public class d {
    public static class a_2 extends HitBuilders.EventBuilder {}

    public static class c extends HitBuilders.ScreenViewBuilder {}
}
