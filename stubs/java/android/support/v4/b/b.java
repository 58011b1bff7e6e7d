// Stand-in for the Android support library's ContextCompat (obfuscated name): drawables and colours from resources.
package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class b {
    /** getDrawable. */
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }

    /** getColor. */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
