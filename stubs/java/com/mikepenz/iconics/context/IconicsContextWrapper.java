// Stand-in for Iconics' IconicsContextWrapper: wrap(context) returns the context itself.
package com.mikepenz.iconics.context;

import android.content.Context;

public final class IconicsContextWrapper {
    /**
     * The library's wrapper makes inflated views show icons; this one doesn't.
     */
    public static Context wrap(Context base) { return base; }
}
