/*
 * Robolectric tests of HeartbeatController with connectivity set through Robolectric shadows. With
 * an internet-capable active network, a registered heartbeat must appear in the header payload,
 * which is decoded into JSON, and a payload built afterwards must list no heartbeats. With no
 * active network, registering must store nothing and the payload must be an empty string.
 */
package app.heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Base64;

import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import com.google.firebase.inject.Provider;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HeartbeatControllerTest {

    private static HeartbeatController controller(Context context) {
        // The provider returns a publisher whose user agent is the fixed string that the payload
        // assertion expects.
        Provider<UserAgentPublisher> agent = () -> () -> "tether/1.0";
        // The second test opens HeartbeatStorage with the same "test" string to inspect what this
        // controller stored.
        return new HeartbeatController(context, "test", Collections.singleton("consumer"), agent, Runnable::run);
    }

    private static String gunzip(String payload) throws Exception {
        // Reverses the payload encoding in order: URL-safe Base64 decoding, then gzip inflation,
        // then the bytes read as UTF-8.
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(payload, Base64.URL_SAFE)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString("UTF-8");
    }

    // The executor runs each task on the calling thread, so every task is complete when it is returned.

    /** A recorded heartbeat comes back in the payload: gzip, then Base64, of the stored heartbeats. */
    @Test
    public void payloadCarriesStoredHeartbeatsThenStorageIsEmpty() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is given the INTERNET capability so the controller sees a usable
        // connection.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), internet);
        HeartbeatController controller = controller(context);
        controller.registerHeartBeat();

        JSONObject payload = new JSONObject(gunzip(controller.getHeartBeatsHeader().getResult()));

        assertEquals("2", payload.getString("version"));
        JSONObject heartbeat = payload.getJSONArray("heartbeats").getJSONObject(0);
        assertEquals("tether/1.0", heartbeat.getString("agent"));
        // The dates array is compared as serialized JSON against a one-element array holding the
        // current time formatted by HeartbeatStorage.
        assertEquals(new JSONArray(Collections.singletonList(HeartbeatStorage.formatDate(System.currentTimeMillis()))).toString(),
                heartbeat.getJSONArray("dates").toString());
        // A second payload built afterwards must list no heartbeats, so taking the header is
        // expected to use up what was stored.
        assertEquals(0, new JSONObject(gunzip((String) controller.buildPayload().getResult())).getJSONArray("heartbeats").length());
    }

    @Test
    public void withoutNetworkThePayloadIsEmptyAndNothingIsStored() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Setting the active network info to null leaves the controller with no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        HeartbeatController controller = controller(context);

        controller.registerHeartBeat();

        // Without a network the payload is expected to be the empty string, not an empty JSON
        // object.
        assertEquals("", controller.buildPayload().getResult());
        assertTrue(new HeartbeatStorage(context, "test").getAll().isEmpty());
    }
}
