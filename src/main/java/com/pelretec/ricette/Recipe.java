package com.pelretec.ricette;

import java.util.ArrayList;
import java.util.List;

public class Recipe
{

    public Recipe() {
        // Both constructors create ingredientList, so it is never null after construction.
        ingredientList = new ArrayList<>();
    }
    public String title;
    public String name;
    public String execution;
    public String ingredients;
    /**
     * Holds Ingredient objects, each with an element and a quantity.
     */
    public List<Ingredient> ingredientList ;
    public String preparation;
    public String notes;
    public String source;

    public String difficulty;
    public String photo;
    public String servings;
    public String id;
    public String course;
    public String flagged;
    public String favorite;

    /**
     * Title, execution, ingredients, preparation, notes, source and servings are left null by this constructor.
     */
    public Recipe (String passedId, String passedName, String passedFlagged, String passedPhoto, String passedDifficulty)
    {
        id = passedId;
        name = passedName;
        flagged = passedFlagged;
        photo = passedPhoto;
        difficulty = passedDifficulty;
        ingredientList = new ArrayList<>();
    }

}
