package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * Holds one string of a BRE status list: a supporting media id, or a media path. No primary key, so
 * equal values stay separate rows.
 */
@RealmClass
public class RealmSupportingMedia extends RealmObject {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
