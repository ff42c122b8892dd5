/*
 * Base for the db managers: holds one lazily opened Realm per instance, built from a static
 * default RealmConfiguration shared by all instances. Subclasses call getRealm before work, wrap
 * writes in begin/commit, and call rollbackTransaction on failure. They may call closeRealm so the
 * next getRealm opens a fresh instance. If opening reports that a schema migration is needed, the
 * database file is deleted and recreated, losing all stored data.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmObject;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.List;

public class BaseDbManager {

    /**
     * Built on the first getRealm and reused afterwards; the context argument plays no part in
     * building it.
     */
    public static RealmConfiguration configuration;
    public final Context context;
    /**
     * Cached instance; null until getRealm is first called, and reset to null by closeRealm.
     */
    public Realm realm = null;

    public BaseDbManager(Context context) {
        this.context = context;
    }

    public static RealmConfiguration getConfiguration(Context context) {
        if (configuration == null) {
            // create new configuration
            configuration =
                    new RealmConfiguration.Builder()
                            .build();
        }
        return configuration;
    }

    // use this after a failed insert/update/delete
    public void rollbackTransaction() {
        // Does nothing if this instance never opened a Realm.
        if (realm != null) {
            realm.cancelTransaction();
        }
    }

    public void closeRealm() {
        if (realm != null) {
            realm.close();
            // Clearing the field makes the next getRealm open a new instance instead of returning
            // the closed one.
            realm = null;
        }
    }

    /**
     * Removes every object of the class in one transaction, cancelled if anything fails.
     */
    public void deleteAll(Class clazz) {
        try {
            Realm realm = getRealm();
            realm.beginTransaction();
            realm.delete(clazz);
            realm.commitTransaction();
        } catch (Exception e) {
            if (Log.isLoggable("BaseDbManager", Log.ERROR)) {
                Log.e("BaseDbManager", e.getMessage(), e);
            }
            rollbackTransaction();
        }
    }

    public Realm getRealm() {
        RealmConfiguration config = getConfiguration(context);

        if (realm == null) {
            // open
            try {
                realm = Realm.getInstance(config);
            } catch (RealmMigrationNeededException e) {
                // migration is needed
                Log.e("BaseDbManager", "migration is needed!");

                Realm migratedRealm = null;
                try {
                    // delete and create new realm
                    Realm.deleteRealm(config);
                    migratedRealm = Realm.getInstance(config);
                    realm = migratedRealm;
                } catch (Exception ex) {
                    throw ex;
                }
            }
        }

        return realm;
    }

    /**
     * Upserts every object in one transaction. An object that fails to copy is logged and skipped
     * while the rest still commit, and the result is then false. A failure outside the loop
     * cancels the whole transaction.
     */
    public boolean saveAll(List<? extends RealmObject> dataList) {
        boolean isSuccess = true;
        try {
            Realm realm = getRealm();
            realm.beginTransaction();
            for (RealmObject realmObject : dataList) {
                try {
                    realm.copyToRealmOrUpdate(realmObject);
                } catch (Exception e) {
                    if (Log.isLoggable("BaseDbManager", Log.ERROR)) {
                        Log.e("BaseDbManager", "realmObject=[" + realmObject + "]", e);
                    }
                    isSuccess = false;
                }
            }
            realm.commitTransaction();
        } catch (Exception e) {
            isSuccess = false;
            if (Log.isLoggable("BaseDbManager", Log.ERROR)) {
                Log.e("BaseDbManager", "dataList=[" + dataList + "]", e);
            }
            rollbackTransaction();
        }
        return isSuccess;
    }

}
