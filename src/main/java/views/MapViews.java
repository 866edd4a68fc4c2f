package views;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * The entry set, key set and values of an array-backed collection, made once and then reused. The
 * views reach the collection only through the col... methods, so one set of views serves maps
 * and sets.
 */
public abstract class MapViews {
    public Set entrySet;
    public Set keySet;
    public Collection values;

    public abstract int colSize();

    /** offset 0 gives the key of entry index, 1 its value. */
    public abstract Object colValue(int index, int offset);

    public abstract Map getMap();

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract void colPut(Object key, Object value);

    public abstract Object colSetValue(int index, Object value);

    public abstract void colRemoveAt(int index);

    public abstract void colClear();
}
