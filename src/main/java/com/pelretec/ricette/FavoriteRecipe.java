/*
 * Immutable pair of a recipe title and its reported-by text, read through two getters.
 */
package com.pelretec.ricette;

/**
 * Riga di una ricetta: nome e segnalato ("-" se nessuno).
 */
public class FavoriteRecipe {
    private String title;
    private String reported;

    public FavoriteRecipe(String title, String reported, String photo, int id) {
        this.title = title;
        this.reported = reported;
    }

    public String getTitle() {
        return title;
    }

    public String getReported() {
        return reported;
    }
}
