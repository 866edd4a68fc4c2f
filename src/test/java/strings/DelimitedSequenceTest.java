/*
 * Checks splitting text at delimiters into index ranges: several delimiters, case-insensitive
 * matching, a part limit, text with no delimiter and the index-and-length search used to find each
 * delimiter.
 */
package strings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.ranges.IntRange;

import org.junit.Test;

public class DelimitedSequenceTest {

    private static List<String> split(String text, List<String> delimiters, boolean ignoreCase, int limit) {
        List<String> parts = new ArrayList<>();
        // Start index 0; a limit of 0 means no cap on the number of parts.
        Iterator it = new DelimitedSequence(text, 0, limit, new DelimiterSearch(0, delimiters, ignoreCase)).iterator();
        while (it.hasNext()) {
            IntRange range = (IntRange) it.next();
            // The range's last index is inclusive, hence the plus one for substring's exclusive
            // end.
            parts.add(text.substring(range.getFirst(), range.getLast() + 1));
        }
        return parts;
    }

    /** Text is split at every delimiter; the first one listed wins where several match. */
    @Test
    public void splitsTextByDelimiters() {
        // Two adjacent semicolons leave an empty part between them.
        assertEquals(Arrays.asList("a", "b", "", "c"), split("a, b;;c", Arrays.asList(", ", ";"), false, 0));
        assertEquals(Arrays.asList("x", "y", "z"), split("xANDyandz", Collections.singletonList("and"), true, 0));
        // With a limit of 2, splitting stops after the first part and the rest stays whole, colon
        // included.
        assertEquals(Arrays.asList("a", "b:c"), split("a:b:c", Collections.singletonList(":"), false, 2));
        assertEquals(Collections.singletonList("abc"), split("abc", Collections.singletonList(":"), false, 0));
    }

    @Test
    public void searchFindsIndexAndLength() {
        DelimiterSearch search = new DelimiterSearch(0, Arrays.asList("ab", "a"), false);
        // Both delimiters match at index 2; the first listed, of length 2, wins.
        assertEquals(new Pair<>(2, 2), search.invoke(new StringBuilder("xxab"), 0));
        // No delimiter anywhere gives null.
        assertNull(search.invoke("xyz", 0));
    }

    // ---- error paths ----

    @Test(expected = NoSuchElementException.class)
    public void exhaustedIteratorThrows() {
        Iterator it = new DelimitedSequence("a", 0, 0, new DelimiterSearch(0, Collections.singletonList(","), false)).iterator();
        it.next();
        // One-part text yields a single range, so the second call has nothing left and throws.
        it.next();
    }
}
