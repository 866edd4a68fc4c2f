package app.heartbeat;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

/**
 * The heartbeat side that Firebase asks which heartbeat to send: its HeartBeatInfo.
 * HeartbeatController implements it.
 */
public interface HeartbeatSource extends HeartBeatInfo {
}
