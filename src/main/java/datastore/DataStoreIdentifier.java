package datastore;

/**
 * Names a preferences data store; its file is datastore/<name>.preferences_pb under the
 * application's files directory (see app.viewmodel.ViewModelExtrasProvider).
 */
public final class DataStoreIdentifier {
    public final String name;

    public DataStoreIdentifier(String name) {
        this.name = name;
    }
}
