/*
 * Realm row mapping a language code, its primary key, to a description; the key keeps codes
 * unique.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class LanguageCode extends RealmObject {
    @PrimaryKey
    private String code;
    /**
     * The schema doesn't require a value here, so it may be null.
     */
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
