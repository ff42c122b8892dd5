// Stands in for Realm's Java API (in memory): io.realm.RealmObject.
package io.realm;

/**
 * Base class of the stored models. An instance is managed once a Realm has copied it in; queries
 * return managed instances.
 */
public abstract class RealmObject implements RealmModel {

    /**
     * Removes this managed object from its Realm. Must run inside a write transaction.
     */
    public final void deleteFromRealm() {
        Realm.Store store = Realm.Store.of(this);
        if (store == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        store.checkInTransaction();
        store.remove(this);
    }
}
