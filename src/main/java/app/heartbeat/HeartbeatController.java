package app.heartbeat;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import java.util.Set;
import java.util.concurrent.Executor;

import com.google.firebase.inject.Provider;
import storage.SharedPrefsStore;
import util.ConnectivityUtils;

public final class HeartbeatController implements HeartBeatController, HeartBeatInfo {
    public final Provider heartbeatStore;
    public final Executor executor;
    public final Provider userAgentProvider;
    public final Set consumers;
    public final Context context;

    public HeartbeatController(Context context, String persistenceKey, Set consumers, Provider userAgentProvider, Executor executor) {
        this.heartbeatStore = new SharedPrefsStore(context, persistenceKey);
        this.consumers = consumers;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    /**
     * Without a network the task completes at once with an empty string and storage is left
     * untouched.
     */
    public final Task buildPayload() {
        if (!ConnectivityUtils.isNetworkAvailable(this.context)) {
            return Tasks.forResult("");
        }
        return Tasks.call(this.executor, new HeartbeatPayloadTask(this, 0));
    }

    /**
     * A heartbeat is recorded on the executor only when consumers are registered and the network
     * is up; otherwise nothing is stored.
     */
    public final void registerHeartBeat() {
        if (this.consumers.size() <= 0) {
            Tasks.forResult(null);
        } else if (!ConnectivityUtils.isNetworkAvailable(this.context)) {
            Tasks.forResult(null);
        } else {
            Tasks.call(this.executor, new HeartbeatPayloadTask(this, 1));
        }
    }

    /** HeartBeatController's name for buildPayload: the header value of the stored heartbeats. */
    @Override
    public final Task<String> getHeartBeatsHeader() {
        return buildPayload();
    }

    /**
     * GLOBAL the first time it is asked on a day (UTC), NONE after that; asking records the day.
     */
    @Override
    public final synchronized HeartBeatInfo.HeartBeat getHeartBeatCode(String heartBeatTag) {
        HeartbeatStorage storage = (HeartbeatStorage) this.heartbeatStore.get();
        return storage.markGlobalHeartbeat(System.currentTimeMillis())
                ? HeartBeatInfo.HeartBeat.GLOBAL
                : HeartBeatInfo.HeartBeat.NONE;
    }
}
