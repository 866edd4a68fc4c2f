package strings;

import kotlin.text.StringsKt;

/** Region comparisons and search on text, for DelimiterSearch (over Kotlin's kotlin.text functions). */
public final class StringExtensions {
    private StringExtensions() {
    }

    /**
     * Whether the whole of other, its first length characters, equals text from textOffset on.
     * False when that region runs outside either.
     */
    public static boolean regionMatchesImpl(CharSequence other, CharSequence text, int textOffset, int length, boolean ignoreCase) {
        return StringsKt.regionMatchesImpl(other, 0, text, textOffset, length, ignoreCase);
    }

    /** Whether other from otherOffset equals text from textOffset, for length characters. */
    public static boolean regionMatches(int otherOffset, int textOffset, int length, String other, String text, boolean ignoreCase) {
        return StringsKt.regionMatches(other, otherOffset, text, textOffset, length, ignoreCase);
    }

    /**
     * The first index of other in text from startIndex on, or -1. The last argument is a mask of
     * the arguments to take as their defaults, as Kotlin passes them: 2 startIndex (0), 4
     * ignoreCase (false).
     */
    public static int indexOf(CharSequence text, String other, int startIndex, boolean ignoreCase, int defaults) {
        if ((defaults & 2) != 0) {
            startIndex = 0;
        }
        if ((defaults & 4) != 0) {
            ignoreCase = false;
        }
        return StringsKt.indexOf(text, other, startIndex, ignoreCase);
    }
}
