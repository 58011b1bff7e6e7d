/*
 * Immutable pair of a name and a category string, exposed only through two getters.
 */
package com.pelretec.ricette;

public class MenuEntry {
    private String name;
    private String category;

    public MenuEntry(String name, String category) {
        this.name = name;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }
}
