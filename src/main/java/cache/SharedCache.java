package cache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A process-wide map the billing listeners read before they resume their caller. Nothing is stored
 * in it by this app; it is kept because the listeners name it.
 */
public final class SharedCache {
    public static final ConcurrentHashMap map = new ConcurrentHashMap();

    private SharedCache() {
    }
}
