/*
 * Checks an array-backed map and its views. Put, get and remove work with a null key as well, and
 * put returns the value it replaces. The entry, key and value views write through to the map, and
 * each call returns the same key view. A copy equals a HashMap of the same entries and has the
 * same hash. The set class keeps each element once, and the error cases check missing keys, bad
 * indices and unsupported view operations.
 */
package util.collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

public class ArrayMapTest {

    /** put, get and remove, and the entry set, key set and values seeing and changing the map. */
    @Test
    public void putGetAndViews() {
        // A null source gives an empty map.
        ArrayMap map = new ArrayMap(null);
        for (int i = 0; i < 20; i++) {
            map.put("k" + i, i);
        }
        // A null key is stored like any other, giving 21 entries in all.
        map.put(null, "none");
        // Replacing a key returns the previous value, here 7.
        assertEquals(7, map.put("k7", 70));
        assertEquals(70, map.get("k7"));
        assertEquals("none", map.get(null));
        assertEquals(21, map.size());

        // The key view is created once and handed back on each call.
        assertSame(map.keySet(), map.keySet());
        assertTrue(map.keySet().contains("k3"));
        assertTrue(map.values().contains(70));
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        // Changing the value through an entry changes the map.
        entry.setValue("changed");
        assertEquals("changed", map.get(entry.getKey()));

        map.keySet().remove("k3");
        // Removing by value deletes the entry that holds it, here the one under k7.
        map.values().remove(70);
        assertFalse(map.containsKey("k3") || map.containsKey("k7"));
        // Removing through the iterator takes out every key but k1, the null key included.
        for (Iterator it = map.keySet().iterator(); it.hasNext(); ) {
            if (!"k1".equals(it.next())) {
                it.remove();
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("k1")), new HashSet<>(map.keySet()));

        ArrayMap copy = new ArrayMap(map);
        assertEquals(map, copy);
        // Equality and hash match those of a HashMap with the same entries.
        assertEquals(new HashMap<>(copy), copy);
        assertEquals(new HashMap<>(copy).hashCode(), copy.hashCode());
    }

    @Test
    public void setStoresEachElementOnce() {
        ArrayBackedSet set = new ArrayBackedSet();
        assertTrue(set.add("a"));
        // A duplicate add returns false and leaves the set unchanged.
        assertFalse(set.add("a"));
        set.add(null);
        MapCollectionsView view = new MapCollectionsView(1, set);
        // The set holds "a" and null, so the size is 2.
        assertEquals(2, view.colSize());
        assertTrue(new MapSetView(view, 1).contains(null));
    }

    // ---- error paths ----

    @Test
    public void missingKeysAndBadIndices() {
        ArrayMap map = new ArrayMap(null);
        assertNull(map.remove("absent"));
        // A missing key gives a negative index rather than an exception.
        assertTrue(map.indexOfKey("absent") < 0);
        try {
            // An empty map has no index 0.
            map.keyAt(0);
            throw new AssertionError("keyAt on an empty map");
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            // The key view allows removal but not adding.
            map.keySet().add("k");
            throw new AssertionError("a key set cannot add");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            // A view built over a set has no map behind it.
            new MapCollectionsView(1, new ArrayBackedSet()).getMap();
            throw new AssertionError("a set view has no map");
        } catch (UnsupportedOperationException expected) {
        }
    }
}
