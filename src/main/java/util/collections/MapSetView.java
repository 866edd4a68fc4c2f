/*
 * Presents the entries or the keys of a MapViews collection as a java.util.Set by passing every
 * size, search, removal and clear to the view, and keeps no copy of the data. Entries are
 * addressed by index. The iterator walks indices from 0 up to colSize(), and each entry it hands
 * out reads its key and value through that stored index on every call, so it shows whatever the
 * collection holds at that position.
 */
package util.collections;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import views.MapViews;

/**
 * The entry set (kind 0) or key set (any other kind) of the collection behind view. Removing
 * through the set, or its iterator, removes from the collection; adding is not supported.
 */
public final class MapSetView extends AbstractSet {
    public final MapViews view;
    public final int kind;

    public MapSetView(MapViews view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public int size() {
        return view.colSize();
    }

    @Override
    public boolean contains(Object o) {
        // For a key set, membership is only a key lookup, and any negative index from indexOfKey
        // counts as absent.
        if (kind != 0) {
            return view.indexOfKey(o) >= 0;
        }
        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) o;
        int index = view.indexOfKey(entry.getKey());
        if (index < 0) {
            return false;
        }
        // An entry matches only when its key is present and the stored value equals the entry's
        // value, with null equal only to null; for example, with k mapped to 1 the entry k=1 is
        // contained but k=2 is not.
        Object value = view.colValue(index, 1);
        return value == null ? entry.getValue() == null : value.equals(entry.getValue());
    }

    @Override
    public boolean remove(Object o) {
        // contains runs first so the indexOfKey on the next line is known to find the key, and for
        // kind 0 it also ensures o is a Map.Entry before the cast.
        if (!contains(o)) {
            return false;
        }
        view.colRemoveAt(view.indexOfKey(kind == 0 ? ((Map.Entry) o).getKey() : o));
        return true;
    }

    @Override
    public void clear() {
        view.colClear();
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            // next is the index the following next() call returns; canRemove is set by next() and
            // cleared by remove(), so remove() works at most once per next().
            private int next;
            private boolean canRemove;

            @Override
            public boolean hasNext() {
                // colSize is read again on each call, so removals through this iterator, which
                // shrink the collection, are taken into account.
                return next < view.colSize();
            }

            @Override
            public Object next() {
                if (next >= view.colSize()) {
                    throw new NoSuchElementException();
                }
                canRemove = true;
                // The index is copied into a final local so the returned entry keeps addressing
                // this position after next moves on.
                final int index = next++;
                if (kind != 0) {
                    return view.colValue(index, 0);
                }
                // The entry stores no key or value; each getter reads the collection at index when
                // it is called, and setValue writes through colSetValue.
                return new Map.Entry() {
                    @Override
                    public Object getKey() {
                        return view.colValue(index, 0);
                    }

                    @Override
                    public Object getValue() {
                        return view.colValue(index, 1);
                    }

                    @Override
                    public Object setValue(Object value) {
                        return view.colSetValue(index, value);
                    }

                    @Override
                    public boolean equals(Object o) {
                        if (!(o instanceof Map.Entry)) {
                            return false;
                        }
                        Map.Entry other = (Map.Entry) o;
                        return same(getKey(), other.getKey()) && same(getValue(), other.getValue());
                    }

                    @Override
                    public int hashCode() {
                        Object key = getKey();
                        Object value = getValue();
                        // The hash is key hash XOR value hash, with 0 for null, which is the
                        // formula Map.Entry specifies.
                        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
                    }

                    @Override
                    public String toString() {
                        return getKey() + "=" + getValue();
                    }
                };
            }

            @Override
            public void remove() {
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                // Moving next back first is needed because removal shifts later entries down one
                // place: after next() returned index 2, next is 3; entry 2 is removed and next
                // becomes 2, which now holds the entry that was at 3.
                view.colRemoveAt(--next);
                canRemove = false;
            }
        };
    }

    private static boolean same(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
