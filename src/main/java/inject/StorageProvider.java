package inject;

import com.google.firebase.inject.Provider;

/**
 * A Firebase Provider (firebase-components) of what the heartbeat code keeps: its storage, or the
 * user-agent publisher.
 */
public interface StorageProvider<T> extends Provider<T> {
}
