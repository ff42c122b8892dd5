/*
 * Realm-persisted announcement record: a row keyed by id, holding three timestamps as longs, a
 * read flag, a type string and a list of linked AnnouncementContent objects.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class Announcement extends RealmObject {

    /**
     * Realm enforces uniqueness of this id, so inserting a second object with the same id fails
     * unless an update-style copy is used.
     */
    @PrimaryKey
    private String id;

    private long startDate;
    private long endDate;
    private long lastModDate;

    /**
     * A to-many link: the content objects are their own Realm rows, so deleting the announcement
     * does not delete them.
     */
    private RealmList<AnnouncementContent> contents;

    //for notify which one is new
    private boolean isRead;
    private String type;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStartDate() {
        return this.startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return this.endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getLastModDate() {
        return this.lastModDate;
    }

    public void setLastModDate(long lastModDate) {
        this.lastModDate = lastModDate;
    }

    public RealmList<AnnouncementContent> getContents() {
        return this.contents;
    }

    public void setContents(RealmList<AnnouncementContent> contents) {
        this.contents = contents;
    }

    /**
     * A new object starts with false, so it counts as unread until set.
     */
    public boolean getIsRead() {
        return this.isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
