// Stand-in for the Android support library's RecyclerView: a scrolling list (or grid) of the adapter's rows, rebuilt on data change, with item-touch listeners.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public abstract static class LayoutManager {
        int span = 1;
    }

    public static class ViewHolder {
        public final View itemView;
        private int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView owner;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            // Every change rebuilds all rows from scratch with no view recycling, where the
            // library binds only visible items and reuses holders.
            if (owner != null) owner.rebuild();
        }

        public final void notifyItemRemoved(int position) {
            // Removal rebuilds everything, without the library's removal animation.
            notifyDataSetChanged();
        }
    }

    private final LinearLayout rows;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private Adapter adapter;
    private int span = 1;
    private OnItemTouchListener active;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setLayoutManager(LayoutManager layout) {
        span = layout.span;
        rebuild();
    }

    /**
     * Ignored in this stub.
     */
    public void setHasFixedSize(boolean fixed) {
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.owner = null;
        this.adapter = adapter;
        if (adapter != null) adapter.owner = this;
        rebuild();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    /** x, y in this view's coordinates. */
    public View findChildViewUnder(float x, float y) {
        for (ViewHolder h : holders) {
            View c = h.itemView;
            float left = -getScrollX(), top = -getScrollY();
            for (View p = c; p != this && p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                left += p.getX();
                top += p.getY();
            }
            if (c.getVisibility() == VISIBLE && x >= left && x < left + c.getWidth() && y >= top && y < top + c.getHeight()) return c;
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder h : holders) if (h.itemView == child) return h.position;
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null) return;
        LinearLayout row = null;
        for (int i = 0, n = adapter.getItemCount(); i < n; i++) {
            if (span > 1 && i % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ViewGroup parent = span > 1 ? row : rows;
            // The view type is always 0 because getItemViewType is never asked, unlike in the
            // library.
            ViewHolder h = adapter.onCreateViewHolder(parent, 0);
            h.position = i;
            adapter.onBindViewHolder(h, i);
            holders.add(h);
            if (span > 1) {
                ViewGroup.LayoutParams lp = h.itemView.getLayoutParams();
                parent.addView(h.itemView, new LinearLayout.LayoutParams(0, lp == null ? LayoutParams.WRAP_CONTENT : lp.height, 1f));
            } else {
                parent.addView(h.itemView);
            }
        }
    }

    /** Item-touch listeners see each touch first; once one takes the gesture, the rows and the scrolling get a cancel. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        int act = e.getActionMasked();
        boolean end = act == MotionEvent.ACTION_UP || act == MotionEvent.ACTION_CANCEL;
        if (act == MotionEvent.ACTION_DOWN) active = null;
        if (active != null) {
            active.onTouchEvent(this, e);
            if (end) active = null;
            return true;
        }
        for (OnItemTouchListener t : new ArrayList<>(touchListeners)) {
            if (t.onInterceptTouchEvent(this, e)) {
                active = end ? null : t;
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        for (OnItemTouchListener t : touchListeners) t.onRequestDisallowInterceptTouchEvent(disallow);
        super.requestDisallowInterceptTouchEvent(disallow);
    }
}
