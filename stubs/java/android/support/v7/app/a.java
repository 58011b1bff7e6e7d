// Stand-in for the Android support library's ActionBar (obfuscated name): a wrapper over the framework's ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** setDisplayHomeAsUpEnabled. */
    public void a(boolean up) {
        bar.setDisplayHomeAsUpEnabled(up);
    }

    /** setTitle. */
    public void a(CharSequence title) {
        bar.setTitle(title);
    }

    /** getTitle. */
    public CharSequence a() {
        return bar.getTitle();
    }
}
