/*
 * Holds one recipe ingredient as element and quantity strings, both starting empty.
 */
package com.pelretec.ricette;

public class Ingredient
{

    public String element;
    public String quantity;

    public Ingredient ()
    {
        element = "";
        quantity = "";
    }

}
