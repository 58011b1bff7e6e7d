/*
 * Builds a StateListDrawable from two mutable GradientDrawable copies of the resource whose id
 * a.a() gives. Each copy goes through the same helper with a value from a, may get the corner
 * radius from a.d(), and is then registered as the pressed or the default state.
 */
package com.mikepenz.materialdrawer.d.b;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.util.StateSet;

public class a_2 {
    private com.mikepenz.materialdrawer.a.a_2 a;

    public a_2(com.mikepenz.materialdrawer.a.a_2 item) {
        this.a = item;
    }

    public StateListDrawable a(Context c) {

        StateListDrawable drawable = new StateListDrawable();
        GradientDrawable normal = (GradientDrawable) ContextCompat.getDrawable(c, a.a()).mutate();
        // Cloning through the constant state and then mutating keeps the helper's changes to
        // highlighted from reaching normal.
        GradientDrawable highlighted = (GradientDrawable) normal.getConstantState().newDrawable().mutate();

        com.mikepenz.materialdrawer.a.b.a(a.b(), c, normal);

        // When a.c() is null, highlighted gets the same a.b() value as normal, so both states look
        // the same.
        if (a.c() == null) {
            com.mikepenz.materialdrawer.a.b.a(a.b(), c, highlighted);
        } else {
            com.mikepenz.materialdrawer.a.b.a(a.c(), c, highlighted);
        }

        if (a.d() != null) {
            normal.setCornerRadius(a.d().a(c));
            highlighted.setCornerRadius(a.d().a(c));
        }

        // StateListDrawable uses the first state that matches, so the wildcard has to be added
        // last; otherwise it would also match pressed.
        drawable.addState(new int[]{android.R.attr.state_pressed}, highlighted);
        drawable.addState(StateSet.WILD_CARD, normal);

        return drawable;
    }

}
