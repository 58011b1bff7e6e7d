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

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public Activity getActivity() {
        return host;
    }

    public void setArguments(Bundle args) {
        arguments = args;
    }

    public void startActivity(Intent intent) {
        // When the fragment has no host this throws NullPointerException, where the library throws
        // IllegalStateException.
        host.startActivity(intent);
    }
}
