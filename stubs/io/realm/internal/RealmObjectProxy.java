// Stands in for Realm's Java API (in memory): io.realm.internal.RealmObjectProxy.
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Implemented by Realm's generated managed proxies. The in-memory stand-in keeps managed objects
 * as plain model instances, so no class implements it here.
 */
public interface RealmObjectProxy extends RealmModel {
    void realm$injectObjectContext();
}
