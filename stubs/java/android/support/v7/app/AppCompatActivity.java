// Stand-in for the Android support library's AppCompatActivity: the real name of f, which does the work.
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends f {
    public void setSupportActionBar(Toolbar toolbar) {
        a(toolbar);
    }
}
