// Stand-in for the Android support library's GridLayoutManager: a vertical grid of spanCount columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A span below one becomes one here, where the library throws.
        span = Math.max(1, spanCount);
    }
}
