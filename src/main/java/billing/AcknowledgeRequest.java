/*
 * Volley request that sends a JSON body and reports to a waiting coroutine through ContextHolder
 * objects that share one continuation. parseNetworkResponse accepts only status 200; any other
 * status becomes an error carrying ResponseError(0). A 200 response always yields an empty
 * JSONObject as its result. It also carries a cache entry built from the Date, Cache-Control,
 * Expires, Last-Modified and ETag headers, or no entry when the headers are absent or forbid
 * caching.
 */
package billing;


import com.android.volley.toolbox.HttpHeaderParser;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import app.network.ResponseError;

import java.util.Map;

import org.json.JSONObject;

import pool.JsonBodyRequest;

public final class AcknowledgeRequest extends JsonBodyRequest {
    public AcknowledgeRequest(String url, JSONObject body, kotlin.coroutines.Continuation coroutineContext) {
        // Both holders wrap the same continuation, so whichever of success or error Volley
        // delivers resumes that one coroutine.
        super(url, body, new ContextHolder(coroutineContext), new ContextHolder(coroutineContext));
    }

    @Override // com.android.volley.Request
    public final Response parseNetworkResponse(NetworkResponse networkResponse) {
        Integer statusCode = networkResponse.statusCode;
        Response response;
        // Any status other than 200, including other 2xx codes, is treated as a failure.
        if (statusCode == null || statusCode.intValue() != 200) {
            ResponseError error = new ResponseError(0);
            response = Response.error(error);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            Map headers = networkResponse.headers;
            Cache.Entry cacheEntry;
            parsed: {
                // Leaving this block by break uncached, or having null headers, falls through to a
                // null cache entry; break parsed skips that.
                uncached: {
                    if (headers != null) {
                        String dateHeader = (String) headers.get("Date");
                        // A missing Date header leaves serverDate at 0, which later disables the
                        // Expires fallback.
                        long serverDate = dateHeader != null ? HttpHeaderParser.parseDateAsEpoch(dateHeader) : 0L;
                        String cacheControl = (String) headers.get("Cache-Control");
                        boolean hasCacheControl;
                        boolean mustRevalidate;
                        long maxAge;
                        long staleWhileRevalidate;
                        if (cacheControl != null) {
                            String[] split = cacheControl.split(",", 0);
                            mustRevalidate = false;
                            maxAge = 0L;
                            staleWhileRevalidate = 0L;
                            for (int i = 0; i < split.length; i++) {
                                String token = split[i].trim();
                                if (token.equals("no-cache") || token.equals("no-store")) {
                                    // no-cache or no-store anywhere in the list drops the whole
                                    // entry, even after max-age was already read.
                                    break uncached;
                                }
                                if (token.startsWith("max-age=")) {
                                    try {
                                        // 8 is the length of "max-age="; a non-numeric value is
                                        // ignored and leaves the previous value.
                                        maxAge = Long.parseLong(token.substring(8));
                                    } catch (Exception ignored) {
                                    }
                                } else if (token.startsWith("stale-while-revalidate=")) {
                                    try {
                                        // 23 is the length of "stale-while-revalidate=".
                                        staleWhileRevalidate = Long.parseLong(token.substring(23));
                                    } catch (Exception ignored) {
                                    }
                                } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                                    mustRevalidate = true;
                                }
                            }
                            hasCacheControl = true;
                        } else {
                            hasCacheControl = false;
                            mustRevalidate = false;
                            maxAge = 0L;
                            staleWhileRevalidate = 0L;
                        }
                        String expiresHeader = (String) headers.get("Expires");
                        long serverExpires = expiresHeader != null ? HttpHeaderParser.parseDateAsEpoch(expiresHeader) : 0L;
                        String lastModifiedHeader = (String) headers.get("Last-Modified");
                        long lastModified = lastModifiedHeader != null ? HttpHeaderParser.parseDateAsEpoch(lastModifiedHeader) : 0L;
                        String etag = (String) headers.get("ETag");
                        long softExpire;
                        long finalExpire;
                        if (hasCacheControl) {
                            // Example: "max-age=60, stale-while-revalidate=30" received at time T
                            // gives softTtl T+60000 and ttl T+90000; with must-revalidate, both
                            // are T+60000.
                            softExpire = maxAge * 1000L + currentTimeMillis;
                            if (mustRevalidate) {
                                finalExpire = softExpire;
                            } else {
                                finalExpire = staleWhileRevalidate * 1000L + softExpire;
                            }
                        } else {
                            finalExpire = 0L;
                            // Without Cache-Control, the span from Date to Expires is added to the
                            // local clock. For example, Date D and Expires D+120000 give both TTLs
                            // T+120000, while an Expires before Date leaves both at 0.
                            if (serverDate > 0L && serverExpires >= serverDate) {
                                softExpire = serverExpires - serverDate + currentTimeMillis;
                                finalExpire = softExpire;
                            } else {
                                softExpire = 0L;
                            }
                        }
                        cacheEntry = new Cache.Entry();
                        cacheEntry.data = networkResponse.data;
                        cacheEntry.etag = etag;
                        cacheEntry.softTtl = softExpire;
                        cacheEntry.ttl = finalExpire;
                        cacheEntry.serverDate = serverDate;
                        cacheEntry.lastModified = lastModified;
                        cacheEntry.responseHeaders = headers;
                        cacheEntry.allResponseHeaders = networkResponse.allHeaders;
                        break parsed;
                    }
                }
                cacheEntry = null;
            }
            // The body in networkResponse.data is kept only in the cache entry; the delivered
            // result is always a new empty JSONObject.
            JSONObject result = new JSONObject();
            response = Response.success(result, cacheEntry);
        }
        return response;
    }
}
