/*
 * Holds five string columns describing one document, all of them null on a new object. A query on
 * id can therefore match several rows. Removing a duplicate means deleting rows rather than
 * overwriting by key, and writes to a managed row need an open Realm transaction.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmFilesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * One stored document of a form. Accessors go through the realmGet$/realmSet$ pairs of its proxy
 * interface. The id is the API file id and is not a primary key, so files with the same id stay
 * separate rows.
 */
@RealmClass
public class RealmFiles extends RealmObject implements RealmFilesRealmProxyInterface {

    private String id;
    private String documentName;
    private String documentType;
    /**
     * media is stored as one string, with no length or format check here.
     */
    private String media;
    /**
     * Category, stored under this spelling.
     */
    private String cetagory;

    public String getId() {
        return realmGet$id();
    }

    /**
     * Plain setter. It does not check for an existing row with the same id, so whether a duplicate
     * is created is up to the caller.
     */
    public void setId(String id) {
        realmSet$id(id);
    }

    public String getDocumentName() {
        return realmGet$documentName();
    }

    public void setDocumentName(String documentName) {
        realmSet$documentName(documentName);
    }

    public String getDocumentType() {
        return realmGet$documentType();
    }

    public void setDocumentType(String documentType) {
        realmSet$documentType(documentType);
    }

    public String getMedia() {
        return realmGet$media();
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public String getCetagory() {
        return realmGet$cetagory();
    }

    public void setCetagory(String cetagory) {
        realmSet$cetagory(cetagory);
    }

    /**
     * The realmGet$/realmSet$ bodies below run only for unmanaged objects. For managed rows,
     * Realm's generated subclass overrides them to use the database, which is why the getters
     * above call them.
     */
    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public void realmSet$id(String value) {
        this.id = value;
    }

    @Override
    public String realmGet$documentName() {
        return documentName;
    }

    @Override
    public void realmSet$documentName(String value) {
        this.documentName = value;
    }

    @Override
    public String realmGet$documentType() {
        return documentType;
    }

    @Override
    public void realmSet$documentType(String value) {
        this.documentType = value;
    }

    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public void realmSet$media(String value) {
        this.media = value;
    }

    @Override
    public String realmGet$cetagory() {
        return cetagory;
    }

    @Override
    public void realmSet$cetagory(String value) {
        this.cetagory = value;
    }
}
