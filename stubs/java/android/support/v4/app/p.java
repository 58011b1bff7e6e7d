// Stand-in for the Android support library's Fragment (obfuscated name): the same class as Fragment.
package android.support.v4.app;

public class p extends Fragment {
}
