/*
 * Map backed by arrays inherited from ArrayMapBase. hashes holds one entry per mapping, and array
 * interleaves keys and values, with the key at 2i and the value at 2i+1. The entry, key and values
 * views are created lazily and share a single MapCollectionsView over this map.
 */
package util.collections;

import views.MapViews;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ArrayMap extends ArrayMapBase implements Map {
    public MapCollectionsView collections;

    public ArrayMap(ArrayMap arrayMap) {
        if (arrayMap != null) {
            int size = arrayMap.count;
            // Capacity is grown before copying so that the arraycopy targets are large enough.
            ensureCapacity(this.count + size);
            int i = this.count;
            int i2 = 0;
            // An empty target takes the raw arrays directly, and size << 1 copies both key and
            // value slots; for example, 3 entries fill 6 slots. A non-empty target falls back to
            // put for each entry instead.
            if (i == 0) {
                if (size > 0) {
                    System.arraycopy(arrayMap.hashes, 0, this.hashes, 0, size);
                    System.arraycopy(arrayMap.array, 0, this.array, 0, size << 1);
                    this.count = size;
                    return;
                }
                return;
            }
            while (i2 < size) {
                put(arrayMap.keyAt(i2), arrayMap.valueAt(i2));
                i2++;
            }
        }
    }

    @Override
    public final Set entrySet() {
        // Views are built once and cached, so repeated calls return the same object.
        if (this.collections == null) {
            this.collections = new MapCollectionsView(0, this);
        }
        MapViews view = this.collections;
        if (view.entrySet == null) {
            view.entrySet = new MapSetView(view, 0);
        }
        return (MapSetView) view.entrySet;
    }

    @Override
    public final Set keySet() {
        if (this.collections == null) {
            this.collections = new MapCollectionsView(0, this);
        }
        MapViews view = this.collections;
        if (view.keySet == null) {
            view.keySet = new MapSetView(view, 1);
        }
        return (MapSetView) view.keySet;
    }

    @Override
    public final void putAll(Map map) {
        int i = this.count;
        // Grows once, up front, by the incoming count. Keys already present are overwritten by
        // put, which leaves some of that extra capacity unused.
        ensureCapacity(map.size() + i);
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        if (this.collections == null) {
            this.collections = new MapCollectionsView(0, this);
        }
        MapViews view = this.collections;
        if (view.values == null) {
            view.values = new MapValuesView(view);
        }
        return (MapValuesView) view.values;
    }
}
