// Stands in for Realm's Java API (in memory): io.realm.exceptions.RealmMigrationNeededException.
package io.realm.exceptions;

/**
 * Thrown when a stored Realm has an older schema version than its configuration and no migration
 * is given.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String canonicalRealmPath, String message) {
        super(message + " (" + canonicalRealmPath + ")");
    }
}
