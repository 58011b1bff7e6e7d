// Stand-in for Glide 3's Glide, handing the loads on to Picasso: a(ctx)/b(ctx) -> request manager,
// .a(url) -> request; a(float) thumbnail and a(b_2) disk cache are ignored.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.d.b.b_2;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class e_2 {
    public static Manager a(Context context) { return new Manager(context); }

    public static Manager b(Context context) { return new Manager(context); }

    public static final class Manager {
        private final Context context;

        Manager(Context context) { this.context = context; }

        public Request a(String url) { return new Request(context, url); }
    }

    public static final class Request {
        private final Context context;
        private final String url;
        private int width, height;
        private boolean centerCrop;

        Request(Context context, String url) { this.context = context; this.url = url; }

        public Request a(float thumbnail) { return this; }

        public Request a(int width, int height) { this.width = width; this.height = height; return this; }

        public Request c() { centerCrop = true; return this; }

        public Request a(b_2 strategy) { return this; }

        public void a(ImageView view) {
            // Glide shows nothing for an empty address; Picasso wants null for that.
            RequestCreator r = Picasso.with(context).load(url == null || url.isEmpty() ? null : url);
            if (width > 0 && height > 0) {
                r.resize(width, height);
                if (centerCrop) r.centerCrop();
            }
            r.into(view);
        }
    }
}
