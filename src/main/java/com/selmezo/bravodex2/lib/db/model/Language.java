/*
 * Realm row grouping the LanguageLabel entries stored under one label id, together with a
 * lastUpdate value.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Language extends RealmObject {
    /**
     * Unique key: each label id has one row, and its labels hang off the linked list below.
     */
    @PrimaryKey
    private String labelId;
    /**
     * The list's items are separate Realm rows linked from here.
     */
    private RealmList<LanguageLabel> languageLabel;
    private long lastUpdate;

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    public RealmList<LanguageLabel> getLanguageLabel() {
        return languageLabel;
    }

    public void setLanguageLabel(RealmList<LanguageLabel> languageLabel) {
        this.languageLabel = languageLabel;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }


}
