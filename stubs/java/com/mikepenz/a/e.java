// Stand-in for FastAdapter's item contract (state part): e() enabled, b(selected) set selection, f() selected, g() selectable.
package com.mikepenz.a;

public interface e<T, Item> {
    boolean e();

    T b(boolean selected);

    boolean f();

    boolean g();
}
