package client;

/**
 * A user of the app service that must know when the service goes away (stopped, shut down or
 * failed). app.billing.BillingConnectionListener of kind 1 tells it.
 */
public interface ServiceClient {
    void onServiceLost();
}
