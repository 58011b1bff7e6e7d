package com.pelretec.ricette;

public class RecipeSummary {
    public RecipeSummary() {}
    /**
     * All fields stay null until a caller assigns them.
     */
    public String id;
    public String recipeId;
    public String content;
    public String name;
}
