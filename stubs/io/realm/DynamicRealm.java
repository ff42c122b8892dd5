// Stands in for Realm's Java API (in memory): io.realm.DynamicRealm.
package io.realm;

/**
 * Opens a store without checking the schema, so its stored version can be read.
 */
public class DynamicRealm {

    private final Realm.Store store;
    private boolean closed;

    private DynamicRealm(Realm.Store store) {
        this.store = store;
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        return new DynamicRealm(Realm.Store.open(configuration));
    }

    /**
     * The schema version stored with the Realm, or -1 when no typed Realm has opened it yet.
     */
    public long getVersion() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        return store.version;
    }

    public void close() {
        closed = true;
    }
}
