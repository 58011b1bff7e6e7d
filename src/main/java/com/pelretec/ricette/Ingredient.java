package com.pelretec.ricette;

public class Ingredient
{

    public String text;
    public String comment;

    public Ingredient ()
    {
        // Both fields start empty rather than null.
        text = "";
        comment = "";
    }

}
