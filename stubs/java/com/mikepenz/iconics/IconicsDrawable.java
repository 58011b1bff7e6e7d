// Stand-in for Iconics' IconicsDrawable: a plain 24dp round drawable in the colour given by color(color).
package com.mikepenz.iconics;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import com.mikepenz.material_design_iconic_typeface_library.MaterialDesignIconic;

public class IconicsDrawable extends ShapeDrawable {
    private MaterialDesignIconic.Icon icon;

    public IconicsDrawable(Context context) {
        super(new OvalShape());
        int size = Math.round(24 * context.getResources().getDisplayMetrics().density);
        setIntrinsicWidth(size);
        setIntrinsicHeight(size);
    }

    /**
     * Stored but never drawn; the library's IconicsDrawable draws the icon's glyph.
     */
    public IconicsDrawable icon(MaterialDesignIconic.Icon icon) { this.icon = icon; return this; }

    public IconicsDrawable color(int color) {
        getPaint().setColor(color);
        invalidateSelf();
        return this;
    }
}
