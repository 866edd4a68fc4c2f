/*
 * A two-argument function object whose behaviour is chosen by tag. With tag 0 it finds the first
 * position, at or after a start index, where any delimiter from a list occurs in a character
 * sequence. It returns a Pair of that index and the delimiter's length, or null when nothing
 * occurs. Other tags add a coroutine context element to a context.
 */
package strings;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext;


import kotlin.Pair;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class DelimiterSearch extends Lambda implements Function2 {
    public final int tag;
    /**
     * With tag 0 this must be a List of String delimiters.
     */
    public final Object delimiters;
    public final boolean ignoreCase;

    public DelimiterSearch(int tag, Object delimiters, boolean ignoreCase) {
        // Lambda arity 2, matching Function2.
        super(2);
        this.tag = tag;
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int tag = this.tag;
        // Tag 0 is the delimiter search; any other tag combines a context with an element
        if (tag != 0) {
            return ((CoroutineContext) obj).plus((Element) obj2);
        }
        CharSequence receiver = (CharSequence) obj;
        int startIndex = ((Number) obj2).intValue();
        Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
        List delimitersList = (List) this.delimiters;
        boolean ignoreCase = this.ignoreCase;
        Pair found = null;
        // Only a single case-sensitive delimiter takes the indexOf shortcut; case-insensitive
        // search and zero or several delimiters scan position by position, and an empty list
        // yields null.
        if (ignoreCase || delimitersList.size() != 1) {
            // A negative start is clamped to 0. The range ends at length inclusive, so an empty
            // delimiter can match at the very end, and a start beyond length skips the scan and
            // yields null.
            startIndex = startIndex < 0 ? 0 : startIndex;
            IntProgression indices = new IntRange(startIndex, receiver.length());
            boolean isString = receiver instanceof String;
            int step = indices.getStep();
            int last = indices.getLast();
            // Non-String receivers use regionMatchesImpl; the String branch below repeats the same
            // scan with String.regionMatches.
            if (!isString) {
                if ((step > 0 && startIndex <= last) || (step < 0 && last <= startIndex)) {
                    while (true) {
                        // At each position, delimiters are tried in list order and the first match
                        // wins, not the longest: with ["a", "ab"] in "xab" the result is index 1,
                        // length 1.
                        Iterator it = delimitersList.iterator();
                        Object candidate = null;
                        while (it.hasNext()) {
                            Object next = it.next();
                            String delimiter = (String) next;
                            if (StringsKt.regionMatchesImpl(delimiter, 0, receiver, startIndex, delimiter.length(), ignoreCase)) {
                                candidate = next;
                                break;
                            }
                        }
                        String matched = (String) candidate;
                        if (matched != null) {
                            found = new Pair(Integer.valueOf(startIndex), matched);
                            break;
                        }
                        if (startIndex == last) {
                            break;
                        }
                        startIndex += step;
                    }
                }
            } else if ((step > 0 && startIndex <= last) || (step < 0 && last <= startIndex)) {
                while (true) {
                    Iterator it2 = delimitersList.iterator();
                    Object candidate = null;
                    while (it2.hasNext()) {
                        Object next = it2.next();
                        String delimiter = (String) next;
                        String receiverString = (String) receiver;
                        if (StringsKt.regionMatches(delimiter, 0, receiverString, startIndex, delimiter.length(), ignoreCase)) {
                            candidate = next;
                            break;
                        }
                    }
                    String matched = (String) candidate;
                    if (matched != null) {
                        found = new Pair(Integer.valueOf(startIndex), matched);
                        break;
                    }
                    if (startIndex == last) {
                        break;
                    }
                    startIndex += step;
                }
            }
        } else {
            int size = delimitersList.size();
            if (size == 0) {
                throw new NoSuchElementException("List is empty.");
            }
            if (size != 1) {
                throw new IllegalArgumentException("List has more than one element.");
            }
            String delimiter = (String) delimitersList.get(0);
            // Case-sensitive indexOf from startIndex; a negative result means no occurrence.
            int index = StringsKt.indexOf(receiver, delimiter, startIndex, false);
            if (index >= 0) {
                found = new Pair(Integer.valueOf(index), delimiter);
            }
        }
        if (found == null) {
            return null;
        }
        // Only the delimiter's length is returned with the index, e.g. Pair(4, 2) for ", " found
        // at 4.
        return new Pair(found.getFirst(), Integer.valueOf(((String) found.getSecond()).length()));
    }
}
