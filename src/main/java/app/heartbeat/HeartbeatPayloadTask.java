/*
 * Runs one of two heartbeat jobs on the controller's executor, chosen by kind: kind 0 drains every
 * stored heartbeat into a compressed header string, and any other kind stores today's user agent.
 * Both take the controller's monitor, which its synchronized getHeartBeatCode also holds, so
 * reading, clearing and recording on the shared storage do not interleave.
 */
package app.heartbeat;

import android.util.Base64;
import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.heartbeatinfo.HeartBeatResult;
import com.google.firebase.platforminfo.UserAgentPublisher;

public final class HeartbeatPayloadTask implements Callable {
    /**
     * 0 builds and returns the header payload; every other value records a heartbeat and returns
     * null.
     */
    public final int kind;
    public final HeartbeatController heartbeatController;

    public HeartbeatPayloadTask(HeartbeatController heartbeatController, int kind) {
        this.kind = kind;
        this.heartbeatController = heartbeatController;
    }

    private final void logHeartbeat() {
        synchronized (this.heartbeatController) {
            HeartbeatStorage heartbeatStorage = (HeartbeatStorage) this.heartbeatController.heartbeatStore.get();
            long currentTimeMillis = System.currentTimeMillis();
            UserAgentPublisher userAgentPublisher = (UserAgentPublisher) this.heartbeatController.userAgentProvider.get();
            // The publisher's user agent is stored for today (UTC); HeartbeatStorage keeps each day
            // once, under the agent that stored it last.
            heartbeatStorage.store(userAgentPublisher.getUserAgent(), currentTimeMillis);
        }
    }

    @Override
    public final Object call() throws IOException, JSONException {
        if (this.kind == 0) {
            HeartbeatController heartbeatController = this.heartbeatController;
            synchronized (heartbeatController) {
                HeartbeatStorage heartbeatStorage = (HeartbeatStorage) heartbeatController.heartbeatStore.get();
                // Entries are cleared right after they are read, so each stored heartbeat goes
                // into one payload only.
                ArrayList all = heartbeatStorage.getAll();
                heartbeatStorage.clearAll();
                JSONArray heartbeats = new JSONArray();
                for (int i = 0; i < all.size(); i++) {
                    HeartBeatResult heartBeatResult = (HeartBeatResult) all.get(i);
                    JSONObject entry = new JSONObject();
                    entry.put("agent", heartBeatResult.getUserAgent());
                    entry.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
                    heartbeats.put(entry);
                }
                // With nothing stored, the result is still the encoded form of
                // {"heartbeats":[],"version":"2"}, not an empty string.
                JSONObject payload = new JSONObject();
                payload.put("heartbeats", heartbeats);
                payload.put("version", "2");
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Gzip the JSON payload and Base64-encode the compressed bytes
                try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream,
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING)) {
                    // Gzip writes into the Base64 stream, which writes into the byte buffer;
                    // closing gzip first emits its trailer and closes the Base64 stream, which
                    // then flushes its last partial group.
                    try (GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                        gzipOutputStream.write(payload.toString().getBytes("UTF-8"));
                    }
                }
                // Read only after both streams are closed, so the buffer holds the complete
                // encoding; URL-safe Base64 is plain ASCII, so decoding it as UTF-8 leaves it
                // unchanged.
                return byteArrayOutputStream.toString("UTF-8");
            }
        }
        logHeartbeat();
        return null;
    }
}
