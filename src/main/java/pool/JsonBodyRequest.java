package pool;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;

import org.json.JSONObject;

/**
 * A Volley POST whose body is a JSON object (sent as application/json in UTF-8) and whose result is
 * a JSON object. Subclasses turn the network response into that result (parseNetworkResponse).
 */
public abstract class JsonBodyRequest extends JsonRequest<JSONObject> {
    public JsonBodyRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body == null ? null : body.toString(), listener, errorListener);
    }
}
