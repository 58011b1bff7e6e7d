package com.pelretec.ricette;

public class RecipeCard
    {
    public RecipeCard() {}

    /**
     * All fields stay null until a caller assigns them.
     */
    public String label;
    public String value;
    public String extra;
    public String code;
}
