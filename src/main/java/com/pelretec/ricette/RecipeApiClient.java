/*
 * Fetches XML feeds over HTTP GET and hands each stream to RecipeXmlParser, returning the parsed
 * entries as a typed list. Every load method takes the same path: openStream connects with fixed
 * timeouts, parse is called with a method-specific integer, and the stream is closed in a finally
 * block. IO and XML errors raised while opening or parsing are printed and swallowed, so callers
 * get null. Only an IOException from close reaches the caller. loadQuestions builds its own URL
 * from a question number and the device language, while every other method takes a complete URL.
 */
package com.pelretec.ricette;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

public class RecipeApiClient {
    static String apiVersion = "1";

    /**
     * Creates the URL connection and opens it for input, then makes the connection by calling connect().
     */
    private InputStream openStream(String url) throws IOException {
        URL feedUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) feedUrl.openConnection();

        // A read stalling for 10 seconds or a connect taking over 15 seconds ends in
        // SocketTimeoutException. That is an IOException, which the load methods catch.
        conn.setReadTimeout(10000 /* milliseconds */);
        conn.setConnectTimeout(15000 /* milliseconds */);
        conn.setRequestMethod("GET");
        conn.setDoInput(true);
        conn.connect();
        // The caller owns the returned stream and must close it; each load method does so in its
        // finally block.
        return conn.getInputStream();
    }
    /**
     * Parses feed content. Returns the parsed list, or null on failure.
     */
    public List<Quiz> loadQuestions(int questionNumber) throws IOException {
        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        // Stays null unless parse returns normally, so any caught exception leaves null as the
        // result.
        List entries = null;
        InputStream stream = null;

        try {
            // Language code of the default locale, sent as the lingua parameter. For example, with
            // language "it" and questionNumber 3, the query ends in d=3&lingua=it.
            String idioma = Locale.getDefault().getLanguage();
            String url = "http://www.recipes.example/android/test/domandaRicette2.asp?d=" + questionNumber + "&lingua=" + idioma;
            stream = openStream(url);
            // Each load method passes its own second argument: 2 here, 0 for recipes, 1 for
            // summaries, 4 for cards, 5 for comments. Titles, authors, keywords and tags all pass
            // 3.
            entries = p.parse(stream, 2);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            // stream is null when openStream threw, so close is only attempted on an opened
            // stream. An IOException from close propagates through the throws clause.
            if (stream != null) {
                stream.close();
            }
        }
        // The raw List goes out through an unchecked conversion, so element types are not checked
        // here; a mismatch would surface only when the caller reads an element.
        return entries; }

    /**
     * Opens the given URL as-is and parses with argument 0; returns null if opening or parsing
     * fails.
     */
    public List<Recipe> loadRecipes(String url) throws IOException {

        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        List entries = null;
        InputStream stream = null;
        try {
            stream = openStream(url);
            entries = p.parse(stream, 0);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entries; }

    //RECIPE SUMMARY
    public List<RecipeSummary> loadSummaries(String url) throws IOException {

        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        List entries = null;
        InputStream stream = null;
        try {
            stream = openStream(url);
            // Argument 1; otherwise the same steps as loadRecipes.
            entries = p.parse(stream, 1);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entries; }

    //COMMENTS
    public List<Comment> loadComments(String url) throws IOException {

        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        List entries = null;
        InputStream stream = null;
        try {
            stream = openStream(url);
            // Argument 5; otherwise the same steps as loadRecipes.
            entries = p.parse(stream, 5);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entries; }

    //TITLES
    public List<String> loadTitles(String url) throws IOException {

        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        List entries = null;
        InputStream stream = null;
        try {
            stream = openStream(url);
            // Titles, authors, keywords and tags all parse with 3 and differ only in the URL the
            // caller passes.
            entries = p.parse(stream, 3);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entries; }

    //AUTORI
    public List<String> loadAuthors(String url) throws IOException {

        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        List entries = null;
        InputStream stream = null;
        try {
            stream = openStream(url);
            entries = p.parse(stream, 3);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entries; }

    //RECIPE CARDS
    public List<RecipeCard> loadRecipeCards(String url) throws IOException {

        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        List entries = null;
        InputStream stream = null;
        try {
            stream = openStream(url);
            // Argument 4; otherwise the same steps as loadRecipes.
            entries = p.parse(stream, 4);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entries; }

    //KEYWORDS
    public List<String> loadKeywords(String url) throws IOException {

        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        List entries = null;
        InputStream stream = null;
        try {
            stream = openStream(url);
            entries = p.parse(stream, 3);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entries; }

    //TAGS
    public List<String> loadTags(String url) throws IOException {

        // Creates an instance of the RecipeXmlParser class.
        RecipeXmlParser p = new RecipeXmlParser();

        List entries = null;
        InputStream stream = null;
        try {
            stream = openStream(url);
            entries = p.parse(stream, 3);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
        return entries; }


}
