/*
 * Checks, through JUnit assertions, how Tools pulls URLs and their positions out of text, turns
 * decimals into fractions and tells valid e-mail addresses from malformed ones.
 */
package obriza.amo.olympics.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void extractUrlsFindsNoneOneAndTwo() {
        assertTrue(Tools.extractUrls("No link here.").isEmpty());
        // The sentence's closing period is expected to stay out of the extracted URL.
        assertEquals(Arrays.asList("https://example.org/a?b=1"), Tools.extractUrls("See https://example.org/a?b=1."));
        String text = "Read http://one.example/x and www.two.example, then reply.";
        assertEquals(Arrays.asList("http://one.example/x", "www.two.example"), Tools.extractUrls(text));
        // "Read " is 5 characters and the URL is 20, so the end value 25 is one past the URL's
        // last character.
        assertArrayEquals(new int[]{5, 25}, Tools.startEndPosition(text, "http://one.example/x"));
    }

    @Test
    public void getFractionFromDoubleGivesSimplestFraction() {
        assertEquals("3/4", Tools.getFractionFromDouble(0.75));
        // 7/9 is 0.7777..., so a nearby simple fraction is expected rather than the exact
        // 3889/5000.
        assertEquals("7/9", Tools.getFractionFromDouble(0.7778));
        assertEquals("3/2", Tools.getFractionFromDouble(1.5));
    }

    @Test
    public void isValidEmailRefusesMalformedAddress() {
        assertTrue(Tools.isValidEmail("athlete@example.org"));
        assertFalse(Tools.isValidEmail("athlete@@example"));
    }
}
