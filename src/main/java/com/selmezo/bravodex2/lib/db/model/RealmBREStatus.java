/*
 * Realm row holding one status entry: its texts, its action fields and two lists of linked media
 * rows. Each public getter and setter goes through a realmGet$/realmSet$ method rather than the
 * field. On a managed object, Realm's generated proxy subclass overrides those methods to read and
 * write the database; on an unmanaged copy they just use the plain fields. No two rows can share a
 * realmId, and a managed row's fields can only be changed inside a Realm write transaction.
 */
package com.selmezo.bravodex2.lib.db.model;

import io.realm.RealmBREStatusRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

/**
 * One stored BRE (eligibility) status of a SIM replacement order, keyed by a generated realmId.
 */
@RealmClass
public class RealmBREStatus extends RealmObject implements RealmBREStatusRealmProxyInterface {

    /**
     * Primary key. Realm rejects a second insert with the same value unless the write is an update
     * such as copyToRealmOrUpdate, which overwrites the stored row.
     */
    @PrimaryKey
    private String realmId;
    private String idNo;
    private String type;
    private String name;
    /**
     * status and statusmessage are separate columns. Nothing here links them, so updating one
     * leaves the other as it was.
     */
    private String status;
    private String statusmessage;
    private String justification;
    /**
     * Both lists hold links to RealmSupportingMedia rows. On an unmanaged object they are null
     * until a setter gives them a list.
     */
    private RealmList<RealmSupportingMedia> supportmedia;
    private RealmList<RealmSupportingMedia> mediaPaths;
    private String filesId;
    private String action;
    private String actionData;

    /**
     * Sets the primary key. Realm does not allow changing it on a managed object, so it has to be
     * set before the object is copied into the Realm.
     */
    public void setRealmId(String realmId) {
        realmSet$realmId(realmId);
    }

    public String getIdNo() {
        return realmGet$idNo();
    }

    public void setIdNo(String idNo) {
        realmSet$idNo(idNo);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getStatusmessage() {
        return realmGet$statusmessage();
    }

    public void setStatusmessage(String statusmessage) {
        realmSet$statusmessage(statusmessage);
    }

    public String getJustification() {
        return realmGet$justification();
    }

    public void setJustification(String justification) {
        realmSet$justification(justification);
    }

    public RealmList<RealmSupportingMedia> getSupportmedia() {
        return realmGet$supportmedia();
    }

    public void setSupportmedia(RealmList<RealmSupportingMedia> supportmedia) {
        realmSet$supportmedia(supportmedia);
    }

    public RealmList<RealmSupportingMedia> getMediaPaths() {
        return realmGet$mediaPaths();
    }

    public void setMediaPaths(RealmList<RealmSupportingMedia> mediaPaths) {
        realmSet$mediaPaths(mediaPaths);
    }

    public String getAction() {
        return realmGet$action();
    }

    public void setAction(String action) {
        realmSet$action(action);
    }

    public String getActionData() {
        return realmGet$actionData();
    }

    public void setActionData(String actionData) {
        realmSet$actionData(actionData);
    }

    /**
     * The proxy interface methods start here. Their plain bodies serve unmanaged objects and
     * Realm's generated subclass replaces them for managed ones, so the public accessors above
     * must keep calling these rather than the fields.
     */
    @Override
    public String realmGet$realmId() {
        return realmId;
    }

    @Override
    public void realmSet$realmId(String value) {
        this.realmId = value;
    }

    @Override
    public String realmGet$idNo() {
        return idNo;
    }

    @Override
    public void realmSet$idNo(String value) {
        this.idNo = value;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$status(String value) {
        this.status = value;
    }

    @Override
    public String realmGet$statusmessage() {
        return statusmessage;
    }

    @Override
    public void realmSet$statusmessage(String value) {
        this.statusmessage = value;
    }

    @Override
    public String realmGet$justification() {
        return justification;
    }

    @Override
    public void realmSet$justification(String value) {
        this.justification = value;
    }

    @Override
    public RealmList<RealmSupportingMedia> realmGet$supportmedia() {
        return supportmedia;
    }

    @Override
    public void realmSet$supportmedia(RealmList<RealmSupportingMedia> value) {
        this.supportmedia = value;
    }

    @Override
    public RealmList<RealmSupportingMedia> realmGet$mediaPaths() {
        return mediaPaths;
    }

    @Override
    public void realmSet$mediaPaths(RealmList<RealmSupportingMedia> value) {
        this.mediaPaths = value;
    }

    @Override
    public String realmGet$filesId() {
        return filesId;
    }

    @Override
    public void realmSet$filesId(String value) {
        this.filesId = value;
    }

    @Override
    public String realmGet$action() {
        return action;
    }

    @Override
    public void realmSet$action(String value) {
        this.action = value;
    }

    @Override
    public String realmGet$actionData() {
        return actionData;
    }

    @Override
    public void realmSet$actionData(String value) {
        this.actionData = value;
    }
}
