// Stand-in for the Android support library's TabLayout: one tab per ViewPager page, kept in step with the pager.
package android.support.design.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {

    public static class Tab {
        private final TextView view;

        Tab(TextView view) {
            this.view = view;
        }

        public Tab setIcon(Drawable icon) {
            view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
            return this;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(final ViewPager pager) {
        removeAllViews();
        tabs.clear();
        FragmentPagerAdapter adapter = pager.getAdapter();
        for (int i = 0, n = adapter == null ? 0 : adapter.getCount(); i < n; i++) {
            TextView view = new TextView(getContext());
            view.setText(adapter.getPageTitle(i));
            view.setGravity(Gravity.CENTER);
            view.setPadding(4, 8, 4, 8);
            final int position = i;
            view.setOnClickListener(v -> pager.setCurrentItem(position));
            addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            tabs.add(new Tab(view));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        select(pager.getCurrentItem());
    }

    public Tab getTabAt(int index) {
        // An index out of range throws IndexOutOfBoundsException here, where the library's
        // TabLayout returns null.
        return tabs.get(index);
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).view.setSelected(i == position);
            // The selected tab shows only by full opacity against 0.6 for the rest, with no
            // indicator line as in the library.
            tabs.get(i).view.setAlpha(i == position ? 1f : 0.6f);
        }
    }
}
