package app.receiver;

/** The service's receiver under the package its starter names (see app.common.ServiceReceiver). */
public final class ServiceReceiver extends app.common.ServiceReceiver {
    public ServiceReceiver(int kind, Object owner) {
        super(kind, owner);
    }
}
