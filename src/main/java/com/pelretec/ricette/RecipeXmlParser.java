/*
 * Turns an XML stream into a list of one of six record kinds, chosen by the integer type code
 * given to parse. parse sets up a pull parser, moves it to the root element and hands off to a
 * list reader. Each list reader requires the root to be OUTPUT, walks its children, passes each
 * matching element to an item reader and skips everything else. Item readers fill one object per
 * element by matching child tag names and reading their text through readTagText. All readers
 * share one parser cursor, so each must stop on the end tag of the element it started on.
 */
package com.pelretec.ricette;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Holds no per-call state besides the constant namespace, and each parse call creates its own
 * parser, so one instance can parse successive streams.
 */
public class RecipeXmlParser {

    // We don't use namespaces
    private static final String ns = null;

    //Begin parsant methods
    private String readTagText(String tagName, XmlPullParser parser) throws IOException, XmlPullParserException {
        // Precondition: the parser is on the start tag named tagName; with ns null the namespace
        // is not compared. Afterwards the parser sits on that element's end tag, so the calling
        // loop's next() steps to the following sibling. If the element holds child elements
        // instead of plain text, the end-tag check throws XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, ns, tagName);
        String res = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, tagName);
        return res;
    }
    // ----
    // Recipe based parser
    private List readRecipes(XmlPullParser parser) throws  IOException, XmlPullParserException{
        List recipes = new ArrayList();
        // Fails with XmlPullParserException unless the root is OUTPUT; the same check guards every
        // list reader.
        parser.require(XmlPullParser.START_TAG, ns, "OUTPUT");
        // The first END_TAG seen at this level is OUTPUT's own, because every child reader
        // consumes its subtree through its end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and whitespace between child elements are ignored.
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "RICETTA"
            if (name.equals("RICETTA")) {
                recipes.add(readRecipe(parser));
            } else {
                // Unknown children are consumed whole, so that their nested end tags do not stop
                // this loop early.
                skipElement(parser);
            }
        }
        return recipes;
    }

    private Recipe readRecipe(XmlPullParser parser) throws IOException, XmlPullParserException {
        //   <RICETTA>
        //      <ID/>
        //      <NOME/>
        //      <PORTATA/>
        //      <DIFFICOLTA/>
        //      <DOSI/>
        //      <PREPARAZIONE/>
        //      <ESECUZIONE/>
        //      <SEGNALATO/>
        //      <FOTO/>
        //      <INGREDIENTI/>
        //      <INGREDIENTI/>
        parser.require(XmlPullParser.START_TAG, ns, "RICETTA");

        // Child tags may appear in any order; a repeated scalar tag overwrites the earlier value,
        // while INGREDIENTI appends.
        Recipe r = new Recipe();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "NOME"
            if (name.equals("NOME")) {
                // Passing name back keeps readTagText's start-tag check in line with the branch
                // taken.
                r.name = readTagText(name, parser);
            } else if (name.equals("FOTO")) {
                r.photo = readTagText(name, parser);
            } else if (name.equals("DIFFICOLTA")) {
                r.difficulty = readTagText(name, parser);
            } else if (name.equals("ID")) {
                r.id = readTagText(name, parser);
            } else if (name.equals("DOSI")) {
                r.servings = readTagText(name, parser);
            } else if (name.equals("ESECUZIONE")) {
                r.execution = readTagText(name, parser);
            } else if (name.equals("PORTATA")) {
                r.course = readTagText(name, parser);
            } else if (name.equals("PREPARAZIONE")) {
                r.preparation = readTagText(name, parser);
            } else if (name.equals("SEGNALATO")) {
                r.flagged = readTagText(name, parser);
            } else if (name.equals("INGREDIENTI")) {
                // Each INGREDIENTI block is appended in document order, so the ingredient list
                // must already exist when a Recipe is constructed.
                r.ingredientList.add(readIngredient(parser));
            } else {
                skipElement(parser);
            }
        }

        return r;
    }


    // Recipe summary based parser
    private List readRecipeSummaries(XmlPullParser parser) throws  IOException, XmlPullParserException{
        List recipeSummaries = new ArrayList();
        // Same OUTPUT/RICETTA layout as readRecipes, but each entry is read into the shorter
        // summary type.
        parser.require(XmlPullParser.START_TAG, ns, "OUTPUT");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "RICETTA"
            if (name.equals("RICETTA")) {
                recipeSummaries.add(readRecipeSummary(parser));
            } else {
                skipElement(parser);
            }
        }
        return recipeSummaries;
    }

    private RecipeSummary readRecipeSummary(XmlPullParser parser) throws IOException, XmlPullParserException {
        //   <RICETTA>
        //      <ID/>
        //      <NOME/>
        //      <IDR/>
        //      <CONTENT/>
        parser.require(XmlPullParser.START_TAG, ns, "RICETTA");

        // Only ID, NOME, IDR and CONTENT are kept; any other child, such as FOTO in a full recipe
        // entry, is skipped.
        RecipeSummary r = new RecipeSummary();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "NOME"
            if (name.equals("NOME")) {
                r.name = readTagText(name, parser);
            } else if (name.equals("ID")) {
                r.id = readTagText(name, parser);
            } else if (name.equals("IDR")) {
                r.recipeId = readTagText(name, parser);
            } else if (name.equals("CONTENT")) {
                r.content = readTagText(name, parser);
            } else {
                skipElement(parser);
            }
        }
        return r;
    }

    /**
     * Reads one INGREDIENTI element nested in RICETTA. Example:
     * <INGREDIENTI><ELEMENTO>farina</ELEMENTO><QUANTITA>200 g</QUANTITA></INGREDIENTI> gives
     * element "farina" and quantity "200 g". A missing child leaves that field as Ingredient
     * constructs it.
     */
    private Ingredient readIngredient(XmlPullParser parser) throws IOException, XmlPullParserException {
        //   <INGREDIENTI>
        //      <ELEMENTO/>
        //      <QUANTITA/>
        parser.require(XmlPullParser.START_TAG, ns, "INGREDIENTI");

        Ingredient i = new Ingredient();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "ELEMENTO"
            if (name.equals("ELEMENTO")) {
                i.element = readTagText(name, parser);
            } else if (name.equals("QUANTITA")) {
                i.quantity = readTagText(name, parser);
            } else {
                skipElement(parser);
            }
        }

        return i;
    }
    // ----

    // Galleria Photo recipes based parser.
    // ----
    private List readRecipeCards(XmlPullParser parser) throws  IOException, XmlPullParserException{
        //<OUTPUT>
        //<RICETTA>
        //<ID/>
        //<NOME/>
        //<FOTO/>
        //<SEGNALATO/>
        //</RICETTA>
        //</OUTPUT>
        List recipes = new ArrayList();
        parser.require(XmlPullParser.START_TAG, ns, "OUTPUT");
        // Gallery entries use the same OUTPUT/RICETTA layout as full recipes, so a full recipe
        // document can also be read here, with its extra tags skipped.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "RICETTA"
            if (name.equals("RICETTA")) {
                recipes.add(readRecipeCard(parser));
            } else {
                skipElement(parser);
            }
        }
        return recipes;
    }
    private RecipeCard readRecipeCard(XmlPullParser parser) throws IOException, XmlPullParserException {
        //   <RICETTA>
        //      <ID/>
        //      <NOME/>
        //      <FOTO/>
        //      <SEGNALATO/>

        parser.require(XmlPullParser.START_TAG, ns, "RICETTA");

        // Keeps only ID, NOME, FOTO and SEGNALATO; INGREDIENTI blocks and other tags are skipped
        // as whole subtrees.
        RecipeCard r = new RecipeCard();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "NOME"
            if (name.equals("NOME")) {
                r.name = readTagText(name, parser);
            } else if (name.equals("ID")) {
                r.id = readTagText(name, parser);
            } else if (name.equals("FOTO")) {
                r.photo = readTagText(name, parser);
            } else if (name.equals("SEGNALATO")) {
                r.flagged = readTagText(name, parser);
            } else {
                skipElement(parser);
            }
        }
        return r;
    }

    // ----
    // Comments based parser.
    // ----
    private List readComments(XmlPullParser parser) throws  IOException, XmlPullParserException{
        List comments = new ArrayList();
        parser.require(XmlPullParser.START_TAG, ns, "OUTPUT");
        // Here the entries are COMMENTO elements, not RICETTA; a RICETTA under OUTPUT would be
        // skipped.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "COMMENTO"
            if (name.equals("COMMENTO")) {
                comments.add(readComment(parser));
            } else {
                skipElement(parser);
            }
        }
        return comments;
    }
    private Comment readComment(XmlPullParser parser) throws IOException, XmlPullParserException {

        parser.require(XmlPullParser.START_TAG, ns, "COMMENTO");

        // Every value, including DATA and TIMESTAMP, is stored as the raw element text; nothing is
        // parsed or converted here.
        Comment c = new Comment();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "NOME"
            if (name.equals("NOME")) {
                c.name = readTagText(name, parser);
            } else if (name.equals("ID")) {
                c.id = readTagText(name, parser);
            } else if (name.equals("IDRICETTA")) {
                c.recipeId = readTagText(name, parser);
            } else if (name.equals("IDCOMMENTO")) {
                c.commentId = readTagText(name, parser);
            } else if (name.equals("EMAIL")) {
                c.email = readTagText(name, parser);
            } else if (name.equals("TESTO")) {
                c.text = readTagText(name, parser);
            } else if (name.equals("ALERT")) {
                c.alert = readTagText(name, parser);
            } else if (name.equals("TIPO")) {
                c.type = readTagText(name, parser);
            } else if (name.equals("DATA")) {
                c.date = readTagText(name, parser);
            } else if (name.equals("TIMESTAMP")) {
                c.timestamp = readTagText(name, parser);
            } else if (name.equals("IDCOMMENTO")) {
                c.commentId = readTagText(name, parser);
            } else {
                skipElement(parser);
            }
        }
        return c;
    }
    // ----

    // Quiz based parser.
    // ----
    private List readQuizzes(XmlPullParser parser) throws  IOException, XmlPullParserException{
        List quizzes = new ArrayList();
        parser.require(XmlPullParser.START_TAG, ns, "OUTPUT");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "TEST"
            if (name.equals("TEST")) {
                // Each TEST element yields one Quiz in document order.
                quizzes.add(readQuiz(parser));
            } else {
                skipElement(parser);
            }
        }
        return quizzes;
    }
    private Quiz readQuiz(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, ns, "TEST");

        // RISPOSTA and RISPOSTA1 to RISPOSTA3 are matched by exact name, so each fills its own
        // field; a tag such as RISPOSTA4 falls through to skipElement.
        Quiz q = new Quiz();

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "TITOLO"
            if (name.equals("TITOLO")) {
                q.title = readTagText(name, parser);
            } else if (name.equals("DOMANDA")) {
                q.question = readTagText(name, parser);
            } else if (name.equals("FOTO")) {
                q.photo = readTagText(name, parser);
            } else if (name.equals("RISPOSTA")) {
                q.answer = readTagText(name, parser);
            } else if (name.equals("RISPOSTA1")) {
                q.answer1 = readTagText(name, parser);
            } else if (name.equals("RISPOSTA2")) {
                q.answer2 = readTagText(name, parser);
            } else if (name.equals("RISPOSTA3")) {
                q.answer3 = readTagText(name, parser);
            } else {
                skipElement(parser);
            }
        }
        return q;
    }
    // ----

    // Result based parser.
    //------
    private List readResults(XmlPullParser parser) throws  IOException, XmlPullParserException{
        // Unlike the other list readers, this one adds each RESULT element's text straight into
        // the list, so the list holds Strings. An empty <RESULT/> adds "".
        List results = new ArrayList();
        parser.require(XmlPullParser.START_TAG, ns, "OUTPUT");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG){
                continue;
            }
            String name = parser.getName();
            // Cerchiamo i tag "RESULT"
            if (name.equals("RESULT")) {
                // readTagText leaves the parser on </RESULT>, which the loop's next() then moves
                // past.
                results.add(readTagText(name, parser));
            } else {
                skipElement(parser);
            }
        }
        return results;
    }
    // ----

    // Reads the text content of the current element; empty if it has none.
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Example: for <NOME>Tiramisu</NOME>, next() yields TEXT "Tiramisu" and nextTag() lands on
        // </NOME>. For <NOME/>, next() is already END_TAG, so "" is returned with the parser on
        // the end tag in both cases.
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            // nextTag skips trailing whitespace to the next tag; if markup follows the text inside
            // the element, it stops on a start tag and the caller's end-tag check fails.
            parser.nextTag();
        }
        return result;
    }

    /**
     * Consumes the current element and all its descendants, leaving the parser on its matching end
     * tag as the calling loops expect.
     */
    private void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Depth counting starts from an open element, so calling this on any other event throws
        // IllegalStateException.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        // Example <X><Y>t</Y></X>: depth is 1 at <X>, 2 at <Y>, text ignored, 1 at </Y>, 0 at
        // </X>, and the loop stops there.
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * type selects the reader: 0 recipes, 1 summaries, 2 quizzes, 3 result strings, 4 recipe
     * cards, 5 comments; any other value reads recipes. The element type of the returned raw List
     * therefore depends on type.
     */
    public List parse (InputStream in, int type) throws  IOException, XmlPullParserException{
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, tag names are matched exactly as written, prefix
            // included.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the stream itself.
            parser.setInput(in, null);
            // Moves to the root's start tag, past the prolog and whitespace, which is where each
            // list reader's OUTPUT check expects the parser to be.
            parser.nextTag();
            switch(type) {
                // Recipe
                case 0:
                    return readRecipes(parser);
                // Recipe summary
                case 1:
                    return readRecipeSummaries(parser);
                // Quiz
                case 2:
                    return readQuizzes(parser);
                // Result
                case 3:
                    return readResults(parser);
                // Photo recipe
                case 4:
                    return readRecipeCards(parser);
                // Comment
                case 5:
                    return readComments(parser);
                default:
                    return readRecipes(parser);
            }
        } finally {
            // Runs whether the reader returns or throws, so the stream is always closed once parse
            // ends and cannot be read again by the caller.
            in.close();
        }
    }
}
