/*
 * Looks up an element by binary search on hashes, then scans the neighbours that share its hash.
 * add shifts both arrays to open a slot at the insertion point and removeAt shifts them back, so
 * the two arrays stay aligned and sorted. count, not the array length, bounds the live slots.
 */
package util.collections;

import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A set kept in two arrays, like ArrayMapBase: hashes in ascending order and the elements (array,
 * one slot each) at the same indices.
 */
public final class ArrayBackedSet extends AbstractSet {
    public int[] hashes = new int[0];
    public Object[] array = new Object[0];
    /**
     * Only indices below count hold elements; the slots beyond it are spare capacity.
     */
    public int count;

    private static int hashOf(Object element) {
        return element == null ? 0 : element.hashCode();
    }

    private static boolean same(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    private int indexOf(Object element, int hash) {
        int index = Arrays.binarySearch(hashes, 0, count, hash);
        // A negative result from binarySearch already encodes the insertion point as ~point.
        if (index < 0 || same(element, array[index])) {
            return index;
        }
        // binarySearch may land anywhere inside a run of equal hashes, so the search checks both
        // sides. end stops just past the run, and ~end inserts there, which keeps hashes sorted.
        // For example, with hashes [3,5,5,9], a new element that hashes to 5 and a search that
        // hits 1: the scan reaches end 3, the method returns ~3, and add inserts at 3.
        int end = index + 1;
        for (; end < count && hashes[end] == hash; end++) {
            if (same(element, array[end])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (same(element, array[i])) {
                return i;
            }
        }
        return ~end;
    }

    /** The index of element, or a negative number when it is absent. */
    public int indexOf(Object element) {
        return indexOf(element, hashOf(element));
    }

    @Override
    public boolean contains(Object element) {
        return indexOf(element) >= 0;
    }

    @Override
    public boolean add(Object element) {
        int hash = hashOf(element);
        int index = indexOf(element, hash);
        if (index >= 0) {
            return false;
        }
        index = ~index;
        if (count == hashes.length) {
            // Capacity starts at 4 and then grows by half: 4 to 6, then 6 to 9.
            int capacity = count < 4 ? 4 : count + (count >> 1);
            hashes = Arrays.copyOf(hashes, capacity);
            array = Arrays.copyOf(array, capacity);
        }
        // Moves the tail, count - index entries, one slot right in both arrays; nothing moves when
        // appending.
        System.arraycopy(hashes, index, hashes, index + 1, count - index);
        System.arraycopy(array, index, array, index + 1, count - index);
        hashes[index] = hash;
        array[index] = element;
        count++;
        return true;
    }

    @Override
    public boolean remove(Object element) {
        int index = indexOf(element);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    /** Removes the element at index and returns it. */
    public Object removeAt(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("Index " + index + " out of " + count + " elements");
        }
        Object old = array[index];
        System.arraycopy(hashes, index + 1, hashes, index, count - index - 1);
        System.arraycopy(array, index + 1, array, index, count - index - 1);
        // Clears the vacated last slot so the array no longer holds the removed element.
        array[--count] = null;
        return old;
    }

    @Override
    public void clear() {
        // Drops the storage as well, so the next add starts again at capacity 4.
        hashes = new int[0];
        array = new Object[0];
        count = 0;
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int next;
            private boolean canRemove;

            @Override
            public boolean hasNext() {
                return next < count;
            }

            @Override
            public Object next() {
                if (next >= count) {
                    throw new NoSuchElementException();
                }
                canRemove = true;
                return array[next++];
            }

            @Override
            public void remove() {
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                // next has already moved past the returned element, so stepping back removes that
                // element and makes the following one come next.
                removeAt(--next);
                canRemove = false;
            }
        };
    }
}
