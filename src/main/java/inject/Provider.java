package inject;

/** A provider of one dependency (javax.inject.Provider), as the settings pages' components hand them out. */
public interface Provider extends javax.inject.Provider<Object> {
    @Override
    Object get();
}
