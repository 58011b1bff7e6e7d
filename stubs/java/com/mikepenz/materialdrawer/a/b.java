// Stand-in for MaterialDrawer's ColorHolder: a colour; a(holder, ctx, drawable) paints the drawable with it.
package com.mikepenz.materialdrawer.a;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class b {
    public final int color;

    public b(int color) { this.color = color; }

    public static void a(b holder, Context context, GradientDrawable drawable) {
        if (holder != null) drawable.setColor(holder.color);
    }
}
