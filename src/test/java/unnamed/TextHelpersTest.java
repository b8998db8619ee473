/*
 * Plain JUnit tests of text helpers: TextUtils, a JDBC row counter, a character scanner and a
 * capped parse error list. Row counting runs on an in-memory H2 database. The error list is filled
 * with a real ParseError taken from jsoup's tracked parse of broken HTML.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.jsoup.parser.ParseError;
import org.jsoup.parser.Parser;
import org.junit.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

public class TextHelpersTest {

    @Test
    public void textUtilsExtensionMailEscapeAndRandom() {
        TextUtils text = new TextUtils();
        // Only the part after the last dot counts, and the dot is kept.
        assertEquals(".gz", text.getExtension("maps.tar.gz"));
        assertTrue(text.isValidEmail("feedback@mail.example"));
        assertFalse(text.isValidEmail("feedback@@mail"));
        // Existing entities are escaped again, so "&amp;" becomes "&amp;amp;".
        assertEquals("&lt;b&gt; &amp;amp; &quot;x&quot;", text.escapeHtml("<b> &amp; \"x\""));
        // The string is 20 letters or digits long.
        String random = TextUtils.randomString();
        assertEquals(20, random.length());
        assertTrue(random.matches("[A-Za-z0-9]{20}"));
    }

    @Test
    public void extractMarkedGivesTextBetweenFirstTwoStars() {
        // The result is the text between the first two stars. With the first flag false nothing is
        // returned, and a single star gives null.
        assertEquals("bold", TextUtils.extractMarked("a *bold* and *more*", true, true, false));
        assertNull(TextUtils.extractMarked("a *bold* word", false, true, false));
        assertNull(TextUtils.extractMarked("one *star only", true, true, false));
    }

    @Test
    public void countRowsKeepsPositionOfScrollableResultSet() throws Exception {
        try (Connection db = DriverManager.getConnection("jdbc:h2:mem:rows")) {
            // The scroll-insensitive type lets countRows move through the rows and back.
            Statement statement = db.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            statement.execute("create table maps(name varchar(20))");
            statement.execute("insert into maps values ('a'), ('b'), ('c')");
            ResultSetHelper helper = new ResultSetHelper();
            ResultSet rows = statement.executeQuery("select name from maps order by name");
            // countRows must leave the cursor where it found it: before the first row here, and on
            // "b" after two next calls.
            assertEquals(3, helper.countRows(rows));
            assertTrue(rows.isBeforeFirst());
            rows.next();
            rows.next();
            assertEquals(3, helper.countRows(rows));
            assertEquals("b", rows.getString(1));
            // A query with no rows counts as 0.
            assertEquals(0, helper.countRows(statement.executeQuery("select name from maps where name = 'z'")));
        }
        String[] cells = {"a", "b"};
        // The cells are nulled in place, and the same array is returned.
        assertTrue(new ResultSetHelper().clearArray(cells) == cells);
        assertNull(cells[1]);
    }

    @Test
    public void charScannerConsumesMatchesAndResets() {
        CharScanner scanner = new CharScanner("<map name=island>rocks</map>");
        assertEquals('<', scanner.consume());
        // consumeToAny stops before the first space or '>', leaving the scanner at position 4.
        assertEquals("map", scanner.consumeToAny(' ', '>'));
        // The mark stores position 4, which is 1 for '<' plus 3 for "map". resetToMark returns to
        // it later.
        scanner.mark();
        assertTrue(scanner.matches(" name"));
        assertEquals(" name", scanner.consumeTo('='));
        // indexOf counts from the current position. After " name", the text "=island" is 7
        // characters, so ">rocks" starts 7 ahead.
        assertEquals(7, scanner.indexOf(">rocks"));
        assertEquals("=island", scanner.consumeTo(">rocks"));
        scanner.resetToMark();
        assertEquals(1 + 3, scanner.position());
        // Text that never appears makes consumeTo take all the remaining input and leave the
        // scanner at its end.
        assertEquals(" name=island>rocks</map>", scanner.consumeTo("never"));
        assertTrue(scanner.isAtEnd());
    }

    @Test
    public void parseErrorListHonoursItsLimit() {
        // Tracking up to 10 errors on this broken input gives at least one ParseError to reuse.
        Parser parser = Parser.htmlParser().setTrackErrors(10);
        parser.parseInput("<p>&bogus; <a <b", "");
        ParseError error = parser.getErrors().get(0);
        // With a limit of 2, no error can be added after two. The no-tracking list never accepts
        // one.
        ParseErrorList list = ParseErrorList.createWithLimit(2);
        assertTrue(list.canAddError());
        list.add(error);
        list.add(error);
        assertFalse(list.canAddError());
        assertEquals(2, list.getMaxErrors());
        assertFalse(ParseErrorList.createNoErrorTracking().canAddError());
    }
}
