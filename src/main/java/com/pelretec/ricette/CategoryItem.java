/*
 * Pairs a menu label with a drawable resource id; menu copies both into the maps its SimpleAdapter
 * binds to each row.
 */
package com.pelretec.ricette;

/**
 * A row of the menus: a name and the drawable shown beside it.
 */
public class CategoryItem {
    private String name;
    private int image;

    public CategoryItem(String name, int image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public int getImage() {
        return image;
    }
}
