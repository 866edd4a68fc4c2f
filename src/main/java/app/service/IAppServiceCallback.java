package app.service;

/**
 * The binder interface "com.prisaren.tether.service.IAppServiceCallback" as the UI side implements
 * it (AppServiceCallbackStub): the service's callbacks, received through onTransact or, in the same
 * process, called directly on the stub.
 */
public interface IAppServiceCallback extends AppServiceCallback {
}
