// Stand-in for the Android support library's AppCompatActivity (obfuscated name): the Toolbar as action bar, its wrapper and the fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class f extends Activity {
    private FragmentManager fragments;

    /** setSupportActionBar: the Toolbar becomes the framework's action bar (Up reaches onOptionsItemSelected). */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** getSupportActionBar. */
    public a g() {
        return getActionBar() == null ? null : new a(getActionBar());
    }

    /** getSupportFragmentManager. */
    public FragmentManager e() {
        if (fragments == null) fragments = new FragmentManager(this);
        return fragments;
    }

    @Override
    protected void onDestroy() {
        if (fragments != null) fragments.destroyAll();
        super.onDestroy();
    }
}
