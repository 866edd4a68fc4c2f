package app.network;

import com.android.volley.Cache;

/** Volley's cache entry of a response (Cache.Entry), under the name the acknowledgement request uses. */
public class CacheEntry extends Cache.Entry {
}
