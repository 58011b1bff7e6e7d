// Stand-in for Iconics' IconicsContextWrapper: a(context) returns the context itself.
package com.mikepenz.iconics.a;

import android.content.Context;

public final class a_2 {
    public static Context a(Context base) { return base; }
}
