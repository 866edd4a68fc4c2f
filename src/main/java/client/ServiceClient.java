package client;

/**
 * A user of the app service that must know when the service goes away (stopped, shut down or
 * failed). app.service.ServiceStateListener of kind 1 tells it.
 */
public interface ServiceClient {
    void onServiceLost();
}
