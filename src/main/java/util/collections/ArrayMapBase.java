package util.collections;

import java.util.Arrays;
import java.util.Map;

/**
 * A map kept in two arrays instead of hash buckets: hashes holds the keys' hash codes in ascending
 * order and array the keys and values interleaved (key of entry i at 2i, value at 2i+1). A lookup
 * is a binary search on the hashes; null is a valid key. Meant for small maps, where it uses much
 * less memory than a HashMap.
 */
public class ArrayMapBase {
    private static final int[] EMPTY_HASHES = new int[0];
    private static final Object[] EMPTY_ARRAY = new Object[0];

    public int[] hashes = EMPTY_HASHES;
    public Object[] array = EMPTY_ARRAY;
    public int count;

    private static int hashOf(Object key) {
        return key == null ? 0 : key.hashCode();
    }

    private static boolean same(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** The index of key, or the complement (~) of the index where it would be inserted. */
    private int indexOf(Object key, int hash) {
        int index = Arrays.binarySearch(hashes, 0, count, hash);
        if (index < 0 || same(key, array[index << 1])) {
            return index;
        }
        // Keys with equal hashes lie next to each other around index.
        int end = index + 1;
        for (; end < count && hashes[end] == hash; end++) {
            if (same(key, array[end << 1])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (same(key, array[i << 1])) {
                return i;
            }
        }
        return ~end;
    }

    /** The index of key, or a negative number when it is absent. */
    public int indexOfKey(Object key) {
        return indexOf(key, hashOf(key));
    }

    /** The index of the first entry holding value, or -1. */
    public int indexOfValue(Object value) {
        for (int i = 0; i < count; i++) {
            if (same(value, array[(i << 1) + 1])) {
                return i;
            }
        }
        return -1;
    }

    public Object keyAt(int index) {
        checkIndex(index);
        return array[index << 1];
    }

    public Object valueAt(int index) {
        checkIndex(index);
        return array[(index << 1) + 1];
    }

    /** Replaces the value of entry index and returns the old one. */
    public Object setValueAt(int index, Object value) {
        checkIndex(index);
        Object old = array[(index << 1) + 1];
        array[(index << 1) + 1] = value;
        return old;
    }

    /** Makes room for at least minimumCapacity entries. */
    public void ensureCapacity(int minimumCapacity) {
        if (hashes.length < minimumCapacity) {
            hashes = Arrays.copyOf(hashes, minimumCapacity);
            array = Arrays.copyOf(array, minimumCapacity << 1);
        }
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? array[(index << 1) + 1] : null;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    /** Maps key to value; returns the value it replaced, or null. */
    public Object put(Object key, Object value) {
        int hash = hashOf(key);
        int index = indexOf(key, hash);
        if (index >= 0) {
            return setValueAt(index, value);
        }
        index = ~index;
        if (count == hashes.length) {
            ensureCapacity(count < 4 ? 4 : count + (count >> 1));
        }
        System.arraycopy(hashes, index, hashes, index + 1, count - index);
        System.arraycopy(array, index << 1, array, (index + 1) << 1, (count - index) << 1);
        hashes[index] = hash;
        array[index << 1] = key;
        array[(index << 1) + 1] = value;
        count++;
        return null;
    }

    /** Removes key; returns its value, or null when it was absent. */
    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes entry index and returns its value. */
    public Object removeAt(int index) {
        Object old = valueAt(index);
        int moved = count - index - 1;
        System.arraycopy(hashes, index + 1, hashes, index, moved);
        System.arraycopy(array, (index + 1) << 1, array, index << 1, moved << 1);
        count--;
        array[count << 1] = null;
        array[(count << 1) + 1] = null;
        return old;
    }

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    public void clear() {
        hashes = EMPTY_HASHES;
        array = EMPTY_ARRAY;
        count = 0;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index " + index + " out of " + count + " entries");
        }
    }

    /** Equal to any Map with the same entries. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Map)) {
            return false;
        }
        Map map = (Map) other;
        if (map.size() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            Object key = keyAt(i);
            Object value = valueAt(i);
            Object otherValue = map.get(key);
            if (!same(value, otherValue) || (otherValue == null && !map.containsKey(key))) {
                return false;
            }
        }
        return true;
    }

    /** The sum of the entries' key hash ^ value hash, as for any Map. */
    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < count; i++) {
            result += hashes[i] ^ hashOf(array[(i << 1) + 1]);
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{");
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                text.append(", ");
            }
            Object key = keyAt(i);
            Object value = valueAt(i);
            text.append(key == this ? "(this Map)" : key).append('=').append(value == this ? "(this Map)" : value);
        }
        return text.append('}').toString();
    }
}
