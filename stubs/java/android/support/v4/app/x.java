// Stand-in for the Android support library's FragmentPagerAdapter (obfuscated name): one fragment per ViewPager page.
package android.support.v4.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class x {
    private final FragmentManager manager;

    public x(FragmentManager manager) {
        this.manager = manager;
    }

    /** getItem. */
    public abstract Fragment a(int position);

    /** getCount. */
    public abstract int b();

    /** getPageTitle. */
    public abstract CharSequence c(int position);

    /** The view of page position, made by its fragment. */
    public View instantiate(ViewGroup container, int position) {
        return manager.add(a(position), container);
    }
}
