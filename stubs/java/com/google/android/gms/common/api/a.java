// Stand-in for Google Play services' Api: a named API handle.
package com.google.android.gms.common.api;

public final class a {
    public final String name;

    public a(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
