// Stand-in for the Android support library's ViewPager: shows one page at a time, pages made by the adapter's fragments; a horizontal fling turns the page.
package android.support.v4.view;

import android.content.Context;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageScrollStateChanged(int state);
    }

    private final SparseArray<View> pages = new SparseArray<>();
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final GestureDetector flings;
    private final int slop;
    private FragmentPagerAdapter adapter;
    private PageTransformer transformer;
    private int current;
    private float downX, downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        flings = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) <= Math.abs(vy)) return false;
                // The page changes at once with no scroll animation, where the library scrolls to
                // the new page.
                setCurrentItem(current + (vx < 0 ? 1 : -1));
                return true;
            }
        });
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        removeAllViews();
        pages.clear();
        this.adapter = adapter;
        current = 0;
        showPages();
    }

    public FragmentPagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        // An out-of-range item is ignored here, where the library clamps it to the first or last
        // page.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == current) return;
        current = item;
        showPages();
        for (OnPageChangeListener l : new ArrayList<>(listeners)) {
            l.onPageSelected(item);
            l.onPageScrolled(item, 0f, 0);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * reverseDrawingOrder is ignored, where the library uses it to set the drawing order of pages.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, PageTransformer transformer) {
        this.transformer = transformer;
        showPages();
    }

    private void showPages() {
        if (adapter == null || current >= adapter.getCount()) return;
        if (pages.indexOfKey(current) < 0) {
            View page = adapter.instantiate(this, current);
            pages.put(current, page);
            if (page != null) addView(page);
        }
        for (int i = 0; i < pages.size(); i++) {
            View page = pages.valueAt(i);
            if (page == null) continue;
            page.setVisibility(pages.keyAt(i) == current ? VISIBLE : GONE);
            // The transformer gets only whole-page offsets and never fractions, because pages jump
            // instead of scrolling.
            if (transformer != null) transformer.transformPage(page, pages.keyAt(i) - current);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        flings.onTouchEvent(e);
        super.dispatchTouchEvent(e);
        return true;
    }

    /** A horizontal drag belongs to the pager: the page's views get a cancel. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        }
        float dx = Math.abs(e.getX() - downX);
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && dx > slop && dx > Math.abs(e.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return true;
    }
}
