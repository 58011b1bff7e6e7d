// Stand-in for Facebook Audience Network's NativeAd: loadAd() always reports "no fill" to the listener,
// so the getters return null; Image is the ad image.
package com.facebook.ads;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class NativeAd implements Ad {
    public static class Image {
        public final String url;

        public Image(String url) { this.url = url; }
    }

    private final Context context;
    private final String placementId;
    private AdListener listener;

    public NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd() {
        if (listener != null) listener.onError(this, new AdError(1001, "No fill"));
    }

    // Nothing is ever loaded: icon, title, body, call to action and social context are all null.
    public Image getAdIcon() { return null; }

    public String getAdTitle() { return null; }

    public String getAdBody() { return null; }

    public String getAdCallToAction() { return null; }

    public String getAdSocialContext() { return null; }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        if (image == null) view.setImageDrawable(null);
        else Picasso.with(view.getContext()).load(image.url).into(view);
    }
}
