package app.heartbeat;

import com.google.firebase.heartbeatinfo.HeartBeatController;

/**
 * The heartbeat side that Firebase calls: its HeartBeatController (the header of the stored
 * heartbeats). HeartbeatController implements it.
 */
public interface Event extends HeartBeatController {
}
