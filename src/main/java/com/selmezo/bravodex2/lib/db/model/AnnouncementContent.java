/*
 * Realm row holding one text variant of an announcement: a language code with a title, a short
 * description and a body, linkable from an Announcement's contents list.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class AnnouncementContent extends RealmObject {

    /**
     * The id is unique across all AnnouncementContent rows, not per announcement, so variants in
     * different languages need distinct ids.
     */
    @PrimaryKey
    private String id;

    /**
     * Plain string; nothing here restricts it to codes stored in LanguageCode.
     */
    private String languageCode;
    private String title;
    private String shortDescription;
    private String content;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguageCode() {
        return this.languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
