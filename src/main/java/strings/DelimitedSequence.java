/*
 * Holds the input, start index, limit and delimiter search that a DelimitedIterator reads; each
 * iterator() call creates a fresh DelimitedIterator over this object.
 */
package strings;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import kotlin.jvm.functions.Function2;

public final class DelimitedSequence implements Sequence {
    public final CharSequence input;
    public final int limit;
    /**
     * Typed as Function2, but the constructor supplies a DelimiterSearch.
     */
    public final Function2 searchFunction;
    public final int startIndex;

    public DelimitedSequence(String input, int startIndex, int limit, DelimiterSearch searchFunction) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.searchFunction = searchFunction;
    }

    @Override
    public final Iterator iterator() {
        return new DelimitedIterator(this);
    }
}
