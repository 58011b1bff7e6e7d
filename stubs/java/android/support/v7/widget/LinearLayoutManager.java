// Stand-in for the Android support library's LinearLayoutManager: a vertical list, one item per row.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
