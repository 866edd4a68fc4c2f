package app.heartbeat;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.heartbeatinfo.HeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatInfo;

import java.util.Set;
import java.util.concurrent.Executor;

import inject.StorageProvider;
import storage.SharedPrefsStore;
import util.ConnectivityUtils;

public final class HeartbeatController implements HeartBeatController, HeartBeatInfo {
    public final StorageProvider heartbeatStore;
    public final Executor executor;
    public final StorageProvider secondaryStore;
    public final Set pendingDates;
    public final Context context;

    public HeartbeatController(Context context, String str, Set set, StorageProvider storageProvider, Executor executor) {
        this.heartbeatStore = new SharedPrefsStore(context, str);
        this.pendingDates = set;
        this.executor = executor;
        this.secondaryStore = storageProvider;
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
     * A heartbeat is recorded on the executor only when pending dates exist and the network is up;
     * otherwise nothing is stored.
     */
    public final void flushHeartbeats() {
        if (this.pendingDates.size() <= 0) {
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
