// Stands in for Realm's Java API (in memory): io.realm.RealmModel.
package io.realm;

/**
 * Marker for classes that Realm stores.
 */
public interface RealmModel {
}
