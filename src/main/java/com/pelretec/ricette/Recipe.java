package com.pelretec.ricette;

import java.util.ArrayList;
import java.util.List;

public class Recipe
{

    public Recipe() {
        // Both constructors create steps, so it is never null after construction.
        steps = new ArrayList<>();
    }
    public String title;
    public String subtitle;
    public String image;
    public String ingredients;
    /**
     * Holds Ingredient objects, each with text and a comment.
     */
    public List<Ingredient> steps ;
    public String preparation;
    public String notes;
    public String source;

    public String difficulty;
    public String time;
    public String servings;
    public String id;
    public String course;
    public String flagged;
    public String favorite;

    /**
     * Image, ingredients, preparation, notes and source are left null by this constructor.
     */
    public Recipe (String passedTitle, String passedSubtitle, String passedDifficulty, String passedTime, String passedServings)
    {
        title = passedTitle;
        subtitle = passedSubtitle;
        difficulty = passedDifficulty;
        time = passedTime;
        servings = passedServings;
        steps = new ArrayList<>();
    }

}
