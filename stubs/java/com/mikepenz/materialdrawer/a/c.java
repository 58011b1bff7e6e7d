// Stand-in for MaterialDrawer's DimenHolder: a size in dp; a(ctx) gives it in pixels.
package com.mikepenz.materialdrawer.a;

import android.content.Context;

public class c {
    public final float dp;

    public c(float dp) { this.dp = dp; }

    public int a(Context context) { return Math.round(dp * context.getResources().getDisplayMetrics().density); }
}
