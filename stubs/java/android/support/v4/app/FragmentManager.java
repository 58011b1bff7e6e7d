// Stand-in for the Android support library's FragmentManager: attaches fragments to the activity and runs their lifecycle.
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final Activity host;
    private final List<Fragment> added = new ArrayList<>();

    public FragmentManager(Activity host) {
        this.host = host;
    }

    /** Attaches the fragment and returns its view, made for container (not added to it). */
    public View add(Fragment fragment, ViewGroup container) {
        fragment.host = host;
        added.add(fragment);
        fragment.onCreate((Bundle) null);
        View view = fragment.onCreateView(host.getLayoutInflater(), container, null);
        // Create, view and resume all run at once in this call, where the library adds fragments
        // through FragmentTransaction commits.
        fragment.onResume();
        return view;
    }

    /** The activity is destroyed: so are its fragments. */
    public void destroyAll() {
        for (Fragment f : added) f.onDestroy();
        added.clear();
    }
}
