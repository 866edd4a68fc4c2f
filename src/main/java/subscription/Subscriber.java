package subscription;

/**
 * A library that wants to hear about app sessions (in Firebase: its SessionSubscriber, as
 * Crashlytics is one). It is registered under a name in session.DependencyRegistry.
 */
public interface Subscriber {
    /** Whether the subscriber collects data at all. */
    boolean isDataCollectionEnabled();

    /** A new session began. */
    void onSessionChanged(session.SessionDetails sessionDetails);
}
