// Stand-in for the Android support library's Fragment: a page object whose lifecycle hooks the FragmentManager calls.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    Activity host;
    Bundle arguments;

    /** onCreate. */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreateView. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onResume. */
    public void v() {
    }

    /** onDestroy. */
    public void d() {
    }

    /** getActivity. */
    public Activity j() {
        return host;
    }

    /** setArguments. */
    public void g(Bundle args) {
        arguments = args;
    }

    /** startActivity. */
    public void a(Intent intent) {
        host.startActivity(intent);
    }
}
