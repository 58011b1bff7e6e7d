package com.pelretec.ricette;

public class RecipeCard
    {
    public RecipeCard() {}

    /**
     * All fields stay null until a caller assigns them.
     */
    public String name;
    public String photo;
    public String flagged;
    public String id;
}
