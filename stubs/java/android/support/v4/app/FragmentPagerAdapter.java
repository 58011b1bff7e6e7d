// Stand-in for the Android support library's FragmentPagerAdapter: one fragment per ViewPager page.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager manager) {
        this.manager = manager;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    public abstract CharSequence getPageTitle(int position);

    /** The view of page position, made by its fragment. */
    public View instantiate(ViewGroup container, int position) {
        // Calls getItem every time, where the library reuses a fragment already added for that
        // position.
        return manager.add(getItem(position), container);
    }
}
