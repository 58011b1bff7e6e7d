// Stand-in for the Android support library's FragmentManager (obfuscated name): the same class as FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class u extends FragmentManager {
    public u(Activity host) {
        super(host);
    }
}
