/*
 * Looks up, searches, deletes and bulk-inserts postal codes kept in Realm under two entity
 * classes. The source argument picks the table: "kenan", compared ignoring case, selects
 * PostalCode, and any other value, null included, selects NewPostalCode. The readers return
 * managed Realm objects and leave the Realm open, and the lookup, search and delete methods turn a
 * failure into a logged null or false.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.db.model.NewPostalCode;
import com.selmezo.bravodex2.lib.db.model.PostalCode;

import address.model.AddressModel;

import app.util.ValidUtil;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.List;

public class PostalCodeDbManager extends BaseDbManager {

    private static final String TAG = "PostalCodeDbManager";

    public PostalCodeDbManager(Context context) {
        super(context);
    }

    public void clearPostalCodes() {
        super.deleteAll(PostalCode.class);
    }

    /**
     * Returns the first exact match on postalCode, cast to AddressModel, or null both when none
     * matches and when the lookup throws; for example ("12345", "KENAN") reads PostalCode while
     * ("12345", "other") reads NewPostalCode.
     */
    public AddressModel findPostalCode(String postCode, String source) {
        try {
            Realm realm = super.getRealm();
            if ("kenan".equalsIgnoreCase(source)){
                return (AddressModel) realm.where(PostalCode.class).equalTo("postalCode", postCode).findFirst();
            }
            else {
                return (AddressModel) realm.where(NewPostalCode.class).equalTo("postalCode", postCode).findFirst();
            }
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "postalCode=[" + postCode + "]", exception);
            }
        }

        return null;
    }

    /**
     * Substring match: searchText "12" finds codes such as "12345" and "81200". The element class
     * follows source as in findPostalCode, hence the wildcard return type; null signals a failure.
     */
    public List<? extends RealmObject> searchPostalCodes(String searchText, String source) {
        try {
            Realm realm = super.getRealm();
            if ("kenan".equalsIgnoreCase(source)){
                return realm.where(PostalCode.class).contains("postalCode", searchText).findAll();
            }
            else {
                return realm.where(NewPostalCode.class).contains("postalCode", searchText).findAll();
            }
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "postalCode=[" + searchText + "]", exception);
            }
        }

        return null;
    }

    /**
     * Deletes each listed code by looking it up again by postalCode in this Realm, so the list may
     * hold objects that are not managed by it. Only the first match per code is removed, elements
     * of other classes and codes no longer present are skipped, and an empty list returns true at
     * once.
     */
    public boolean deletePostalCodes(List<? extends RealmObject> postCodeForRemoveList){
        if (ValidUtil.isEmptyList(postCodeForRemoveList)) {
            return true;
        }

        try {
            Realm realm = super.getRealm();
            for (RealmObject realmObject : postCodeForRemoveList) {
                RealmObject postCodeToDelete;
                if (realmObject instanceof PostalCode) {
                    postCodeToDelete = realm.where(PostalCode.class).equalTo("postalCode", ((PostalCode) realmObject).getPostalCode()).findFirst();
                }
                else if (realmObject instanceof NewPostalCode){
                    postCodeToDelete = realm.where(NewPostalCode.class).equalTo("postalCode", ((NewPostalCode) realmObject).getPostalCode()).findFirst();
                }
                else {
                    postCodeToDelete = null;
                }
                if (postCodeToDelete != null) {
                    // Each deletion commits in its own transaction, so when a later element fails,
                    // the deletions already committed stay and only the open one reaches
                    // rollbackTransaction.
                    realm.beginTransaction();
                    postCodeToDelete.deleteFromRealm();
                    realm.commitTransaction();
                }
            }
            return true;
        }
        catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "failed insert postalCode, postCodeForRemoveList=[" + postCodeForRemoveList + "]", exception);
            }
            super.rollbackTransaction();
        }

        return false;
    }

    /**
     * Hands the list to the inherited saveAll and returns its result.
     */
    public boolean insertPostalCodes(List<? extends RealmObject> postCodes) {
        return super.saveAll(postCodes);
    }

}
