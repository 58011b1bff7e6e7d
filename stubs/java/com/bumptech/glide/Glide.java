// Stand-in for Glide 3's Glide, handing the loads on to Picasso: with(ctx) -> request manager,
// .load(url) -> request; thumbnail and disk cache strategy are ignored.
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class Glide {
    public static Manager with(Context context) { return new Manager(context); }

    public static final class Manager {
        private final Context context;

        Manager(Context context) { this.context = context; }

        public Request load(String url) { return new Request(context, url); }
    }

    public static final class Request {
        private final Context context;
        private final String url;
        private int width, height;
        private boolean centerCrop;

        Request(Context context, String url) { this.context = context; this.url = url; }

        public Request thumbnail(float thumbnail) { return this; }

        public Request override(int width, int height) { this.width = width; this.height = height; return this; }

        public Request centerCrop() { centerCrop = true; return this; }

        public Request diskCacheStrategy(DiskCacheStrategy strategy) { return this; }

        public void into(ImageView view) {
            // Glide shows nothing for an empty address; Picasso wants null for that.
            RequestCreator r = Picasso.with(context).load(url == null || url.isEmpty() ? null : url);
            if (width > 0 && height > 0) {
                r.resize(width, height);
                // centerCrop takes effect only together with an override size here, where Glide
                // crops to the view's size even without one.
                if (centerCrop) r.centerCrop();
            }
            r.into(view);
        }
    }
}
