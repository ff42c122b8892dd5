/*
 * Looks up a stored CellIdLocation by a string key built from the four cell identifiers (mcc, mnc,
 * lac and cell id), using the shared Realm from BaseDbManager.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.db.model.CellIdLocation;

import io.realm.Realm;
import io.realm.RealmQuery;

public class CellIdLocationDbManager extends BaseDbManager {

    public CellIdLocationDbManager(Context context) {
        super(context);
    }

    public static String buildCellId(int mcc, int mnc, int lac, int cellId) {
        // Joined with separators, e.g. mcc 502, mnc 12, lac 3, cellId 45 gives "502-12-3-45", so
        // mnc 1 and lac 23 give another id.
        return mcc + "-" + mnc + "-" + lac + "-" + cellId;
    }

    /**
     * Returns the managed record stored under that key. Returns null if none exists or the query
     * throws.
     */
    public CellIdLocation findCellIdLocation(int mcc, int mnc, int lac, int cellId) {
        String id = buildCellId(mcc, mnc, lac, cellId);
        try {
            Realm realm = super.getRealm();
            RealmQuery<CellIdLocation> query = realm.where(CellIdLocation.class)
                    .equalTo("id", id);
            return query.findFirst();
        } catch (Exception e) {
            if (Log.isLoggable("CellIdLocationDbManager", Log.ERROR)) {
                Log.e("CellIdLocationDbManager", "id=[" + id + "]", e);
            }
        }
        return null;
    }

}
