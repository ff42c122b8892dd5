/*
 * Stores language packs in Realm: Language records looked up by labelId each hold LanguageLabel
 * entries per language code, and a separate LanguageCode table lists codes. Lookups use the shared
 * Realm from BaseDbManager and return managed objects or null. Writes go through BaseDbManager's
 * transaction helpers or its own begin/commit with rollback on failure.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.db.model.Language;
import com.selmezo.bravodex2.lib.db.model.LanguageCode;
import com.selmezo.bravodex2.lib.db.model.LanguageLabel;

import app.util.ValidUtil;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.List;

public class LanguagePackDbManager extends BaseDbManager {

    public LanguagePackDbManager(Context context) {
        super(context);
    }

    /**
     * Labels and languages are deleted in two separate transactions, so a failure in the second
     * leaves the labels already gone.
     */
    public void clearLanguages() {
        super.deleteAll(LanguageLabel.class);
        super.deleteAll(Language.class);
    }

    public List<LanguageCode> findLanguageCodes() {
        try {
            Realm realm = super.getRealm();
            // Returns the live Realm result rather than a copy. It is null only when the query
            // throws.
            return realm.where(LanguageCode.class).findAll();
        } catch (Exception e) {
            if (Log.isLoggable("LanguagePackDbManager", Log.ERROR)) {
                Log.e("LanguagePackDbManager", "findLanguageCodes", e);
            }
        }
        return null;
    }

    /**
     * Finds the Language for labelId, then the first of its labels whose code matches ignoring
     * case, so "ms" matches "MS". Returns null when either argument is null, nothing matches, or
     * the query throws.
     */
    public LanguageLabel findLanguageLabel(String labelId, String languageCode) {
        if (labelId == null || languageCode == null) {
            return null;
        }

        Realm realm;
        try {
            realm = super.getRealm();
            RealmQuery<Language> query = realm.where(Language.class).equalTo("labelId", labelId);
            Language language = query.findFirst();
            if (language != null) {
                List<LanguageLabel> languageLabels = language.getLanguageLabel();
                if (!ValidUtil.isEmptyList(languageLabels)) {
                    for (LanguageLabel languageLabel : languageLabels) {
                        String savedLanguageCode = languageLabel.getLanguageCode();
                        if (savedLanguageCode != null && savedLanguageCode.equalsIgnoreCase(languageCode)) {
                            return languageLabel;
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (Log.isLoggable("LanguagePackDbManager", Log.ERROR)) {
                Log.e("LanguagePackDbManager", "labelId=[" + labelId + "], languageCode=[" + languageCode + "]", e);
            }
        }

        return null;
    }

    public boolean saveLanguages(List<Language> languageList) {
        return super.saveAll(languageList);
    }

    /**
     * Replaces the whole LanguageCode table: it is emptied in one transaction, then the new codes
     * are upserted in another. Codes that fail to copy are skipped and the result is still true.
     * If the second transaction fails, the table stays empty and false is returned.
     */
    public boolean saveLanguageCodes(List<LanguageCode> languageCodeList) {
        try {
            // clear table
            super.deleteAll(LanguageCode.class);

            Realm realm = super.getRealm();
            realm.beginTransaction();
            for (LanguageCode languageCode : languageCodeList) {
                try {
                    realm.copyToRealmOrUpdate(languageCode);
                } catch (Exception e) {
                    if (Log.isLoggable("LanguagePackDbManager", Log.ERROR)) {
                        Log.e("LanguagePackDbManager", "languageCode=[" + languageCode + "]", e);
                    }
                }
            }

            realm.commitTransaction();
            return true;
        } catch (Exception e) {
            if (Log.isLoggable("LanguagePackDbManager", Log.ERROR)) {
                Log.e("LanguagePackDbManager", "failed insert Language, languageCodeList.size=[" + (languageCodeList == null ? "NULL" : languageCodeList.size()) + "]", e);
            }
            super.rollbackTransaction();
        }
        return false;
    }

}
