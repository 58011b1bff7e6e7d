package com.pelretec.ricette;

/**
 * Riga di una ricetta: nome, segnalato ("-" se nessuno), foto e id.
 */
public class FavoriteRecipe {
    private String title;
    private String reported;
    private String photo;
    private int id;

    public FavoriteRecipe(String title, String reported, String photo, int id) {
        this.title = title;
        this.reported = reported;
        this.photo = photo;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getReported() {
        return reported;
    }
}
