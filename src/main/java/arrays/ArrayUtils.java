package arrays;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Array helpers (kotlin.collections.ArraysKt). */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    /** The elements of array, in order, as a new list. */
    public static <T> List<T> toList(T[] array) {
        return new ArrayList<>(Arrays.asList(array));
    }
}
