package di;

/** A provider of one dependency, as the component's switching providers hand them out. */
public interface Provider extends javax.inject.Provider<Object> {
    @Override
    Object get();
}
