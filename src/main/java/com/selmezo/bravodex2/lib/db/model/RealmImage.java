/*
 * Holds five strings for one image as a Realm model; a port-in form links a list of these through
 * its images field. Every public getter and setter goes through a realmGet$ or realmSet$ pair
 * rather than the field. When Realm manages the object, its proxy subclass overrides that pair to
 * read and write the stored row. On an unmanaged instance the pair just touches the field.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmImageRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

/**
 * One stored image of the port-in form; like RealmFiles, with source in place of the category. The
 * id is not a primary key.
 */
@RealmClass
public class RealmImage extends RealmObject implements RealmImageRealmProxyInterface {

    /**
     * There is no primary key, so several rows may share an id, and saving an image stores a new
     * row rather than updating an existing one.
     */
    private String id;
    private String documentName;
    private String documentType;
    private String media;
    private String source;

    /**
     * Reads through realmGet$id rather than the field, so a managed copy returns the stored value;
     * every accessor here follows this rule, and a new one must too.
     */
    public String getId() {
        return realmGet$id();
    }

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

    public String getSource() {
        return realmGet$source();
    }

    public void setSource(String source) {
        realmSet$source(source);
    }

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
    public String realmGet$source() {
        return source;
    }

    @Override
    public void realmSet$source(String value) {
        this.source = value;
    }
}
