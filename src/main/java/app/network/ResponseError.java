package app.network;

import com.android.volley.VolleyError;

/**
 * A response that Volley received but the request does not accept (for the acknowledgement: any
 * status but 200). code tells the kind; 0 is an unaccepted status.
 */
public class ResponseError extends VolleyError {
    public final int code;

    public ResponseError(int code) {
        super("response not accepted (code " + code + ")");
        this.code = code;
    }
}
