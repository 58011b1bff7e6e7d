/*
 * Plain holder for one comment row: every field is a public String set directly, with no checks,
 * so any may be null until assigned.
 */
package com.pelretec.ricette;

public class Comment {
    public Comment() {}

    /**
     * Filled by RecipeXmlParser from a COMMENTO element; type is "C" for a comment, "R" for a reply.
     */
    public String id;
    public String recipeId;
    public String commentId;
    public String name;
    public String email;
    public String text;
    public String alert;
    public String type;
    public String date;
    public String timestamp;
}
