// Stand-in for the Android support library's ContextCompat: drawables and colours from resources.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }

    public static int getColor(Context context, int id) {
        // Needs API 23, unlike the library's ContextCompat.
        return context.getColor(id);
    }
}
