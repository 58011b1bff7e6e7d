/*
 * Checks that RecipeXmlParser maps each XML tag onto the model fields the app reads, for parse
 * modes 0 to 5. The parse helper wraps each test body in an OUTPUT root after a decoy element,
 * encodes it as UTF-8 and passes it to the parser with the mode number. Each test casts the first
 * list element to the model that mode yields: Recipe for 0, RecipeSummary for 1, Quiz for 2, plain
 * strings for 3, RecipeCard for 4 and Comment for 5.
 */
package com.pelretec.ricette;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RecipeXmlParserTest {
    /**
     * SKIP is an unknown element holding its own NOME child. It is placed both before the records
     * and inside them. The asserted names then show that this nested NOME is never taken as a
     * record's name and that SKIP never adds a record of its own.
     */
    private static final String SKIP = "<X><Y>y</Y><NOME>no</NOME></X>";

    /**
     * Returns List<?> because the element type depends on mode, so callers cast the element they
     * read.
     */
    private static List<?> parse(String body, int mode) throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OUTPUT>" + SKIP + body + "</OUTPUT>";
        return new RecipeXmlParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), mode);
    }

    @Test
    public void recipeTagsLandInTheMembersTheReadersRead() throws Exception {
        // PREPARAZIONE is empty and the second INGREDIENTI has a self-closing QUANTITA, so both
        // paths must come back as "" rather than null.
        Recipe r = (Recipe) parse("<RICETTA><ID>7</ID>" + SKIP + "<NOME>Caponata</NOME><FOTO>c.png</FOTO>"
                + "<ESECUZIONE>Friggere</ESECUZIONE><PORTATA>R3</PORTATA><SEGNALATO>Maria</SEGNALATO>"
                + "<DIFFICOLTA>2</DIFFICOLTA><DOSI>4</DOSI><PREPARAZIONE></PREPARAZIONE>"
                + "<INGREDIENTI><ELEMENTO>Melanzane</ELEMENTO><QUANTITA>2</QUANTITA></INGREDIENTI>"
                + "<INGREDIENTI><ELEMENTO>Sedano</ELEMENTO><QUANTITA/></INGREDIENTI></RICETTA>", 0).get(0);
        // The expected strings and the field reads are paired by position, so a new field must be
        // added at the same index in both arrays.
        assertArrayEquals(new String[] {"7", "Caponata", "c.png", "Friggere", "R3", "Maria", "2", "4", ""},
                new String[] {r.id, r.name, r.photo, r.execution, r.course, r.flagged, r.difficulty, r.servings, r.preparation});
        assertEquals(2, r.ingredientList.size());
        assertEquals("Melanzane", r.ingredientList.get(0).element);
        assertEquals("2", r.ingredientList.get(0).quantity);
        assertEquals("Sedano", r.ingredientList.get(1).element);
        // Each INGREDIENTI becomes its own entry in document order, keeping ELEMENTO and QUANTITA
        // together.
        assertEquals("", r.ingredientList.get(1).quantity);
    }

    @Test
    public void otherModesFillTheirModels() throws Exception {
        RecipeSummary s = (RecipeSummary) parse("<RICETTA><ID>1</ID><NOME>Arancine</NOME><IDR>2</IDR>"
                + SKIP + "<CONTENT>R1</CONTENT></RICETTA>", 1).get(0);
        assertArrayEquals(new String[] {"1", "Arancine", "2", "R1"}, new String[] {s.id, s.name, s.recipeId, s.content});
        Quiz q = (Quiz) parse("<TEST><TITOLO>T</TITOLO><DOMANDA>D?</DOMANDA><FOTO>f.png</FOTO><RISPOSTA>1</RISPOSTA>"
                + "<RISPOSTA1>a</RISPOSTA1><RISPOSTA2>b</RISPOSTA2><RISPOSTA3>c</RISPOSTA3></TEST>", 2).get(0);
        assertArrayEquals(new String[] {"T", "D?", "f.png", "1", "a", "b", "c"},
                new String[] {q.title, q.question, q.photo, q.answer, q.answer1, q.answer2, q.answer3});
        // Mode 3 yields the text of each RESULT, with "" for an empty one. SKIP contributes
        // nothing, so the list is exactly these two strings.
        assertEquals(List.of("OK", ""), parse("<RESULT>OK</RESULT><RESULT/>", 3));
        RecipeCard c = (RecipeCard) parse("<RICETTA><ID>3</ID><NOME>Cassata</NOME><FOTO>k.png</FOTO>"
                + "<SEGNALATO>-</SEGNALATO></RICETTA>", 4).get(0);
        assertArrayEquals(new String[] {"3", "Cassata", "k.png", "-"}, new String[] {c.id, c.name, c.photo, c.flagged});
        Comment m = (Comment) parse("<COMMENTO><ID>5</ID><IDRICETTA>1</IDRICETTA><IDCOMMENTO>4</IDCOMMENTO><NOME>Eva</NOME>"
                + "<EMAIL>e@x.it</EMAIL><TESTO>Si</TESTO><ALERT>N</ALERT><TIPO>R</TIPO><DATA>01/01/2024</DATA>"
                + "<TIMESTAMP>t</TIMESTAMP></COMMENTO>", 5).get(0);
        assertArrayEquals(new String[] {"5", "1", "4", "Eva", "e@x.it", "Si", "N", "R", "01/01/2024", "t"},
                new String[] {m.id, m.recipeId, m.commentId, m.name, m.email, m.text, m.alert, m.type, m.date, m.timestamp});
    }
}
