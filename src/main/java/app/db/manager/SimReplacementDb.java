/*
 * Keeps a SIM replacement order in Realm and converts it between the API models
 * (SimReplacementDetails, BREStatus, Files) and their Realm classes. saveOrder builds an unmanaged
 * RealmSIMReplacementOrder, always with id "0", and writes it in one transaction. getOrder reads
 * the first stored order back into a SimReplacementDetails. hasOrder only checks that an order
 * exists, and clearOrders deletes all orders. The to* methods do no Realm I/O and can be called on
 * their own. getOrder, hasOrder and saveOrder each get the Realm from the base class and close it
 * in their finally block, so no Realm is left open between calls.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.model.BREStatus;
import com.selmezo.bravodex2.lib.api.response.model.Files;
import com.selmezo.bravodex2.lib.db.model.RealmBREStatus;
import com.selmezo.bravodex2.lib.db.model.RealmFiles;
import com.selmezo.bravodex2.lib.db.model.RealmSIMReplacementOrder;
import com.selmezo.bravodex2.lib.db.model.RealmSupportingMedia;

import app.bravodex.model.SimReplacementDetails;
import app.util.ValidUtil;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SimReplacementDb extends BaseDbManager {

    private static final String TAG = SimReplacementDb.class.getSimpleName();

    public SimReplacementDb(Context context) {
        super(context);
    }

    /**
     * Passes only RealmSIMReplacementOrder to the base class deleteAll; none of the other Realm
     * classes this manager writes is passed.
     */
    public void clearOrders() {
        deleteAll(RealmSIMReplacementOrder.class);
    }

    /**
     * Reverses toRealmBREStatus: the supporting media and the media paths are both stored as
     * RealmSupportingMedia and come back here as their id strings. Both Realm lists are iterated
     * directly, so they must be non-null.
     */
    public BREStatus toBREStatus(RealmBREStatus realmBRE) {

        List<String> supportingmediaid = new ArrayList<>();
        for (RealmSupportingMedia realmSupportingMedia : realmBRE.getSupportmedia()) {
            supportingmediaid.add(realmSupportingMedia.getId());
        }

        List<String> mediaPaths = new ArrayList<>();
        // A media path is held in the id field of RealmSupportingMedia, so getId returns the path
        // string that toRealmBREStatus stored.
        for (RealmSupportingMedia realmSupportingMedia : realmBRE.getMediaPaths()) {
            mediaPaths.add(realmSupportingMedia.getId());
        }

        return new BREStatus.Builder()
                .type(realmBRE.getType())
                .idNo(realmBRE.getIdNo())
                .name(realmBRE.getName())
                .justification(realmBRE.getJustification())
                .status(realmBRE.getStatus())
                .statusmessage(realmBRE.getStatusmessage())
                .supportingmediaid(supportingmediaid)
                .mediaPaths(mediaPaths)
                .action(realmBRE.getAction())
                .actionData(realmBRE.getActionData())
                .build();
    }

    /**
     * Copies field by field and is the inverse of toRealmFiles; the Realm getter getCetagory feeds
     * the builder's category.
     */
    public Files toFiles(RealmFiles files) {
        return new Files.Builder()
                .id(files.getId())
                .documentName(files.getDocumentName())
                .documentType(files.getDocumentType())
                .media(files.getMedia())
                .category(files.getCetagory())
                .build();
    }

    /**
     * Never returns null. If no order is stored, it returns the new instance with no setter
     * called. If an exception is thrown, it is logged and the instance is returned as filled up to
     * that point.
     */
    public SimReplacementDetails getOrder() {

        SimReplacementDetails simReplacementDetails = new SimReplacementDetails();

        try {
            // findFirst gives null when the table is empty; saveOrder writes every order with the
            // same id "0".
            RealmSIMReplacementOrder order = super.getRealm()
                    .where(RealmSIMReplacementOrder.class).findFirst();

            if (order != null) {

                // Every value is copied out of the managed object here, inside the try block. A
                // managed Realm object can't be read once the finally block has closed its Realm.
                List<BREStatus> breStatusList = new ArrayList<>();
                // A null Realm list becomes an empty list, so a found order always yields non-null
                // breStatus and files lists.
                if (order.getBreStatus() != null) {
                    for (RealmBREStatus status : order.getBreStatus()) {
                        breStatusList.add(toBREStatus(status));
                    }
                }

                List<Files> filesList = new ArrayList<>();
                if (order.getFiles() != null) {
                    for (RealmFiles files : order.getFiles()) {
                        filesList.add(toFiles(files));
                    }
                }

                simReplacementDetails.setBreStatus(breStatusList);
                simReplacementDetails.setFiles(filesList);
                simReplacementDetails.setType(order.getType());
                simReplacementDetails.setMsisdn(order.getMsisdn());
                simReplacementDetails.setNewSim(order.getNewSim());
                simReplacementDetails.setDisconnectReason(order.getDisconnectReason());
                simReplacementDetails.setFullName(order.getFullName());
                simReplacementDetails.setDateOfBirth(order.getDateOfBirth());
                simReplacementDetails.setNric(order.getNric());
                simReplacementDetails.setNationality(order.getNationality());
                simReplacementDetails.setGender(order.getGender());
                simReplacementDetails.setContactNo(order.getContactNo());
                simReplacementDetails.setLanguage(order.getLanguage());
                simReplacementDetails.setAddress1(order.getAddress1());
                simReplacementDetails.setAddress2(order.getAddress2());
                simReplacementDetails.setAddress3(order.getAddress3());
                simReplacementDetails.setPostcode(order.getPostcode());
                simReplacementDetails.setCity(order.getCity());
                simReplacementDetails.setState(order.getState());
                simReplacementDetails.setCountry(order.getCountry());
                simReplacementDetails.setDealerAck(order.getDealerAck());
                simReplacementDetails.setStaffSourceCode(order.getStaffSourceCode());
                simReplacementDetails.setStaffName(order.getStaffName());
                simReplacementDetails.setStaffCode(order.getStaffCode());
                simReplacementDetails.setStaffContact(order.getStaffContact());
                simReplacementDetails.setCellId(order.getCellId());
                simReplacementDetails.setMigrationStatus(order.getMigrationStatus());


            }

        } catch (Exception e) {
            // The error is logged only if Log.isLoggable allows ERROR for this tag; in every case
            // it is swallowed and not rethrown.
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        } finally {
            super.closeRealm();
        }

        return simReplacementDetails;
    }

    /**
     * Returns false both when no order exists and when the query throws, so a Realm failure looks
     * the same as an empty store.
     */
    public boolean hasOrder() {
        try {
            RealmSIMReplacementOrder order = super.getRealm()
                    .where(RealmSIMReplacementOrder.class).findFirst();

            return order != null;

        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
        } finally {
            super.closeRealm();
        }

        return false;
    }

    /**
     * Returns false for null details without opening the Realm and false after any failure in the
     * write. It returns true only after commitTransaction has completed.
     */
    public boolean saveOrder(SimReplacementDetails details) {
        if (details == null) {
            return false;
        }

        //in order to keep only one sim replacement order, let's have the same primary key
        RealmSIMReplacementOrder order = new RealmSIMReplacementOrder();
        order.setId("0");

        // The whole unmanaged object graph is built before the Realm is opened, so the transaction
        // covers only the copy. A null files or BRE list in details gives an empty RealmList.
        RealmList<RealmFiles> filesList = new RealmList<>();
        if (details.getFiles() != null) {
            for (Files files : details.getFiles()) {
                filesList.add(toRealmFiles(files));
            }
        }
        order.setFiles(filesList);

        RealmList<RealmBREStatus> breStatusList = new RealmList<>();
        if (details.getBreStatus() != null) {
            for (BREStatus breStatus : details.getBreStatus()) {
                breStatusList.add(toRealmBREStatus(breStatus));
            }
        }
        order.setBreStatus(breStatusList);

        order.setType(details.getType());
        order.setMsisdn(details.getMsisdn());
        order.setNewSim(details.getNewSim());
        order.setDisconnectReason(details.getDisconnectReason());
        order.setFullName(details.getFullName());
        order.setDateOfBirth(details.getDateOfBirth());
        order.setNric(details.getNric());
        order.setNationality(details.getNationality());
        order.setGender(details.getGender());
        order.setContactNo(details.getContactNo());
        order.setLanguage(details.getLanguage());
        order.setAddress1(details.getAddress1());
        order.setAddress2(details.getAddress2());
        order.setAddress3(details.getAddress3());
        order.setPostcode(details.getPostcode());
        order.setCity(details.getCity());
        order.setState(details.getState());
        order.setCountry(details.getCountry());
        order.setDealerAck(details.getDealerAck());
        order.setStaffSourceCode(details.getStaffSourceCode());
        order.setStaffName(details.getStaffName());
        order.setStaffCode(details.getStaffCode());
        order.setStaffContact(details.getStaffContact());
        order.setCellId(details.getCellId());
        order.setMigrationStatus(details.getMigrationStatus());


        try {
            Realm realm = super.getRealm();

            realm.beginTransaction();
            // copyToRealmOrUpdate also copies the nested RealmFiles and RealmBREStatus entries
            // into Realm; the local order object itself stays unmanaged.
            realm.copyToRealmOrUpdate(order);
            realm.commitTransaction();

        } catch (Exception e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, e.getMessage(), e);
            }
            // rollbackTransaction, from the base class, runs whether beginTransaction, the copy or
            // the commit threw.
            rollbackTransaction();

            return false;
        } finally {
            super.closeRealm();
        }

        return true;
    }

    /**
     * Each call draws a new random UUID for realmId, so converting the same BREStatus twice gives
     * two different ids. Both setters always get a list; it is left empty when
     * ValidUtil.isEmptyList reports the source list empty.
     */
    public final RealmBREStatus toRealmBREStatus(BREStatus breStatus) {
        RealmBREStatus realmBREStatus = new RealmBREStatus();
        realmBREStatus.setRealmId(UUID.randomUUID().toString());
        realmBREStatus.setIdNo(breStatus.getIdNo());
        realmBREStatus.setType(breStatus.getType());
        realmBREStatus.setName(breStatus.getName());
        realmBREStatus.setStatus(breStatus.getStatus());
        realmBREStatus.setStatusmessage(breStatus.getStatusmessage());
        realmBREStatus.setJustification(breStatus.getJustification());
        realmBREStatus.setAction(breStatus.getAction());
        realmBREStatus.setActionData(breStatus.getActionData());

        RealmList<RealmSupportingMedia> supportmedia = new RealmList<>();
        if (!ValidUtil.isEmptyList(breStatus.getSupportingmediaid())) {
            for (String id : breStatus.getSupportingmediaid()) {
                supportmedia.add(toRealmSupportingMedia(id));
            }
        }
        realmBREStatus.setSupportmedia(supportmedia);

        RealmList<RealmSupportingMedia> mediaPaths = new RealmList<>();
        if (!ValidUtil.isEmptyList(breStatus.getMediaPaths())) {
            for (String id : breStatus.getMediaPaths()) {
                mediaPaths.add(toRealmSupportingMedia(id));
            }
        }
        realmBREStatus.setMediaPaths(mediaPaths);

        return realmBREStatus;
    }

    /**
     * Keeps the API id unchanged, unlike toRealmBREStatus, which generates one. The category is
     * written through setCetagory.
     */
    public final RealmFiles toRealmFiles(Files files) {
        RealmFiles realmFiles = new RealmFiles();
        realmFiles.setId(files.getId());
        realmFiles.setDocumentName(files.getDocumentName());
        realmFiles.setDocumentType(files.getDocumentType());
        realmFiles.setMedia(files.getMedia());
        realmFiles.setCetagory(files.getCategory());

        return realmFiles;
    }

    /**
     * Wraps a single string as the id of a new unmanaged RealmSupportingMedia. It is used for both
     * supporting media ids and media paths.
     */
    public final RealmSupportingMedia toRealmSupportingMedia(String id) {
        RealmSupportingMedia realmSupportingMedia = new RealmSupportingMedia();

        realmSupportingMedia.setId(id);

        return realmSupportingMedia;
    }
}
