/*
 * Declares a generic item contract tied to a RecyclerView view holder type VH, combining the e and
 * g interfaces and adding a method that builds the item's View from a Context and parent.
 */
package com.mikepenz.materialdrawer.d.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.a.e;
import com.mikepenz.a.g;

import java.util.List;

public interface a_2<T, VH extends RecyclerView.ViewHolder> extends e<T, a_2>, g<T, VH> {

    int i();

    @Override
    void a(VH viewHolder, List payloads);

    View a(Context ctx, ViewGroup parent);

    @Override
    boolean e();

    @Override
    T b(boolean selected);

    @Override
    boolean f();

    @Override
    boolean g();
}
