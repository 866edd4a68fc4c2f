package app.collections;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapUtilsKt {
    private MapUtilsKt() {}

    /** A snapshot of the map, so a caller can iterate it while the original changes. */
    public static <K, V> Map<K, V> copyOf(Map<K, V> map) {
        return new LinkedHashMap<>(map);
    }
}
