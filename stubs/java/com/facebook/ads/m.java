// Stand-in for Facebook Audience Network's NativeAd: a() load always reports "no fill" to the listener,
// so the getters return null; a_2 is the ad image.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class m implements com.facebook.ads.a_2 {
    public static class a_2 {
        public final String url;

        public a_2(String url) { this.url = url; }
    }

    private final Context context;
    private final String placementId;
    private d listener;

    public m(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void a(d listener) { this.listener = listener; }

    public void a() {
        if (listener != null) listener.a(this, new c(1001, "No fill"));
    }

    // Nothing is ever loaded: icon, title, body, call to action and social context are all null.
    public a_2 c() { return null; }

    public String e() { return null; }

    public String f() { return null; }

    public String g() { return null; }

    public String h() { return null; }

    public static void a(a_2 image, ImageView view) {
        if (image == null) view.setImageDrawable(null);
        else Picasso.with(view.getContext()).load(image.url).into(view);
    }
}
