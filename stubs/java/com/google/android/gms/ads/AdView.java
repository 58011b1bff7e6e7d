// Stand-in for Google Mobile Ads' AdView: a banner frame that shows nothing and keeps the last request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdRequest request;

    public AdView(Context context) { super(context); }

    public AdView(Context context, AttributeSet attrs) { super(context, attrs); }

    /**
     * Only stores it; the library fetches and shows a banner.
     */
    public void loadAd(AdRequest request) { this.request = request; }

    public void destroy() { request = null; }
}
