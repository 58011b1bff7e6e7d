// Stand-in for the Android support library's AppCompatActivity: the Toolbar as action bar, its wrapper and the fragment manager.
package android.support.v7.app;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private FragmentManager fragments;

    /** The Toolbar becomes the framework's action bar (Up reaches onOptionsItemSelected). */
    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Each call returns a new wrapper, whereas the library's activity returns the same
        // ActionBar every time.
        return getActionBar() == null ? null : new ActionBar(getActionBar());
    }

    public FragmentManager getSupportFragmentManager() {
        if (fragments == null) fragments = new FragmentManager(this);
        return fragments;
    }

    @Override
    protected void onDestroy() {
        if (fragments != null) fragments.destroyAll();
        super.onDestroy();
    }
}
