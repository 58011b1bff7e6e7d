/*
 * Plain data for one question and its three answers; only photo starts non-null, as an empty
 * string.
 */
package com.pelretec.ricette;

public class Quiz {
    public Quiz() {}

    /**
     * Filled by RecipeXmlParser from a TEST element; answer is the 0-based index of the right one.
     */
    public String title;
    public String question;
    public String photo = "";
    public String answer;
    public String answer1;
    public String answer2;
    public String answer3;
}
