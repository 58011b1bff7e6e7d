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

    /** OnItemTouchListener: a = onInterceptTouchEvent, b = onTouchEvent, a(boolean) = onRequestDisallowInterceptTouchEvent. */
    public interface l {
        boolean a(RecyclerView rv, MotionEvent e);

        void b(RecyclerView rv, MotionEvent e);

        void a(boolean disallowIntercept);
    }

    public abstract static class LayoutManager {
        int span = 1;
    }

    /** ViewHolder (obfuscated name). */
    public static class v {
        public final View itemView;
        private int position = -1;

        public v(View itemView) {
            this.itemView = itemView;
        }

        /** getAdapterPosition. */
        public final int d() {
            return position;
        }
    }

    public static class ViewHolder extends v {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** Adapter (obfuscated name): a(parent, type) creates, a(holder, position) binds, v_() counts. */
    public abstract static class a_2<VH extends v> {
        private RecyclerView owner;

        public abstract VH a(ViewGroup parent, int viewType);

        public abstract void a(VH holder, int position);

        public abstract int v_();

        public final void notifyDataSetChanged() {
            if (owner != null) owner.rebuild();
        }

        /** notifyItemRemoved. */
        public final void c_(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> extends a_2<VH> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        @Override
        public VH a(ViewGroup parent, int viewType) {
            return onCreateViewHolder(parent, viewType);
        }

        @Override
        public void a(VH holder, int position) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int v_() {
            return getItemCount();
        }
    }

    private final LinearLayout rows;
    private final List<v> holders = new ArrayList<>();
    private final List<l> touchListeners = new ArrayList<>();
    private a_2 adapter;
    private int span = 1;
    private l active;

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

    public void setHasFixedSize(boolean fixed) {
    }

    public void setAdapter(a_2 adapter) {
        if (this.adapter != null) this.adapter.owner = null;
        this.adapter = adapter;
        if (adapter != null) adapter.owner = this;
        rebuild();
    }

    /** addOnItemTouchListener. */
    public void a(l listener) {
        touchListeners.add(listener);
    }

    /** findChildViewUnder: x, y in this view's coordinates. */
    public View a(float x, float y) {
        for (v h : holders) {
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

    /** getChildAdapterPosition. */
    public int f(View child) {
        for (v h : holders) if (h.itemView == child) return h.position;
        return -1;
    }

    @SuppressWarnings("unchecked")
    private void rebuild() {
        rows.removeAllViews();
        holders.clear();
        if (adapter == null) return;
        LinearLayout row = null;
        for (int i = 0, n = adapter.v_(); i < n; i++) {
            if (span > 1 && i % span == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(span);
                rows.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ViewGroup parent = span > 1 ? row : rows;
            v h = adapter.a(parent, 0);
            h.position = i;
            adapter.a(h, i);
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
            active.b(this, e);
            if (end) active = null;
            return true;
        }
        for (l t : new ArrayList<>(touchListeners)) {
            if (t.a(this, e)) {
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
        for (l t : touchListeners) t.a(disallow);
        super.requestDisallowInterceptTouchEvent(disallow);
    }
}
