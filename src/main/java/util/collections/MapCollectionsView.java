/*
 * Adapter that lets the view code in MapViews work on either an ArrayMap or an ArrayBackedSet,
 * chosen by kind. A kind of 0 means data is an ArrayMap, and any other value means an
 * ArrayBackedSet. Each operation casts data to match and forwards the call, so a kind that does
 * not match the object in data fails with ClassCastException. The operations that only make sense
 * for a map throw UnsupportedOperationException for a set.
 */
package util.collections;

import views.MapViews;

public final class MapCollectionsView extends MapViews {

    public final int kind;
    public final Object data;

    public MapCollectionsView(int kind, Object data) {
        super();
        this.kind = kind;
        this.data = data;
    }

    @Override
    public final void colClear() {
        switch (this.kind) {
            case 0: {
                ((ArrayMap) this.data).clear();
                break;
            } default: {
                ((ArrayBackedSet) this.data).clear();
            }
        }
    }

    @Override
    public final Object colValue(int index, int offset) {
        switch (this.kind) {
            case 0: {
                // Offset 0 reads the key and offset 1 the value; for example, index 2 with offset
                // 1 reads slot 5. For a set the offset is ignored, because each element stands for
                // both key and value.
                return ((ArrayMap) this.data).array[(index << 1) + offset];
            } default: {
                Object element = ((ArrayBackedSet) this.data).array[index];
                return element;
            }
        }
    }

    @Override
    public final ArrayMap getMap() {
        switch (this.kind) {
            case 0: {
                return (ArrayMap) this.data;
            } default: {
                throw new UnsupportedOperationException("not a map");
            }
        }
    }

    @Override
    public final int colSize() {
        switch (this.kind) {
            case 0: {
                return ((ArrayMap) this.data).count;
            } default: {
                return ((ArrayBackedSet) this.data).count;
            }
        }
    }

    @Override
    public final int indexOfKey(Object obj) {
        switch (this.kind) {
            case 0: {
                return ((ArrayMap) this.data).indexOfKey(obj);
            } default: {
                return ((ArrayBackedSet) this.data).indexOf(obj);
            }
        }
    }

    @Override
    public final int indexOfValue(Object obj) {
        switch (this.kind) {
            case 0: {
                return ((ArrayMap) this.data).indexOfValue(obj);
            } default: {
                // A set element serves as both key and value, so both lookups use indexOf.
                return ((ArrayBackedSet) this.data).indexOf(obj);
            }
        }
    }
    
    @Override
    public final void colPut(Object k, Object v) {
        // For a set, the value argument is ignored and only k is added.
        switch (this.kind) {
            case 0: {
                ((ArrayMap) this.data).put(k, v);
                break;
            } default: {
                ((ArrayBackedSet) this.data).add(k);
            }
        }
    }
    
    @Override
    public final void colRemoveAt(int index) {
        switch (this.kind) {
            case 0: {
                ((ArrayMap) this.data).removeAt(index);
                break;
            } default: {
                ((ArrayBackedSet) this.data).removeAt(index);
            }
        }
    }
    
    @Override
    public final Object colSetValue(int index, Object v) {
        switch (this.kind) {
            case 0: {
                ArrayMapBase map = (ArrayMap) this.data;
                // Only the value slot at 2i+1 is written. The previous value is returned, and the
                // key and hash arrays are left unchanged.
                int slot = (index << 1) + 1;
                Object[] objArr = map.array;
                Object obj = objArr[slot];
                objArr[slot] = v;
                return obj;
            }
            default: {
                throw new UnsupportedOperationException("not a map");
            }
        }
    }
}
