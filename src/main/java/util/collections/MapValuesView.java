/*
 * Presents the values of a MapViews collection as a java.util.Collection, passing size, search,
 * removal and clear to the view. Its iterator walks indices in order and reads offset 1, the
 * value, of each entry.
 */
package util.collections;

import java.util.AbstractCollection;
import java.util.Iterator;
import java.util.NoSuchElementException;

import views.MapViews;

/** The values of the collection behind view; removing through it removes the entry. */
public final class MapValuesView extends AbstractCollection {
    public final MapViews view;

    public MapValuesView(MapViews view) {
        this.view = view;
    }

    @Override
    public int size() {
        return view.colSize();
    }

    @Override
    public boolean contains(Object o) {
        return view.indexOfValue(o) >= 0;
    }

    @Override
    public boolean remove(Object o) {
        // Only the entry at the index indexOfValue returns is removed, so when two entries hold
        // equal values, one of them stays.
        int index = view.indexOfValue(o);
        if (index < 0) {
            return false;
        }
        view.colRemoveAt(index);
        return true;
    }

    @Override
    public void clear() {
        view.colClear();
    }

    @Override
    public Iterator iterator() {
        return new Iterator() {
            private int next;
            private boolean canRemove;

            @Override
            public boolean hasNext() {
                return next < view.colSize();
            }

            @Override
            public Object next() {
                if (next >= view.colSize()) {
                    throw new NoSuchElementException();
                }
                canRemove = true;
                return view.colValue(next++, 1);
            }

            @Override
            public void remove() {
                if (!canRemove) {
                    throw new IllegalStateException();
                }
                // Stepping back before removing keeps the iterator on the entry that shifts down
                // into the removed slot.
                view.colRemoveAt(--next);
                canRemove = false;
            }
        };
    }
}
