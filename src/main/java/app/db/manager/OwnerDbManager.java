/*
 * Stores and restores a single ownership-change record in Realm, translating between the plain
 * ReloadAccount model and the RealmChangeOwner entity. saveOwner copies each ReloadAccount
 * property onto a new RealmChangeOwner with id "0" and writes it with copyToRealmOrUpdate inside a
 * transaction, while getOwner reads the first stored RealmChangeOwner and copies each value back.
 * The two mappings pair the same fields in mirror order, so a value saved from one ReloadAccount
 * property comes back in that same property even where the entity field has another name; a field
 * added to one side must be added to the other. toFiles and toRealmFiles convert the attached
 * document list in each direction, and getOwner, hasOwner and saveOwner call the inherited
 * closeRealm when they finish.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.model.Files;
import com.selmezo.bravodex2.lib.db.model.RealmChangeOwner;
import com.selmezo.bravodex2.lib.db.model.RealmFiles;

import app.bravodex.model.ReloadAccount;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class OwnerDbManager extends BaseDbManager {

    /**
     * Used with Log.isLoggable and Log.e, so an error is logged only when this tag is loggable at
     * ERROR level.
     */
    private static final String TAG = "OwnerDbManager";

    public OwnerDbManager(Context context) {
        super(context);
    }

    /**
     * Passes RealmChangeOwner to the inherited deleteAll; once no record remains, hasOwner reports
     * false and getOwner returns an empty ReloadAccount.
     */
    public void clearOwners() {
        super.deleteAll(RealmChangeOwner.class);
    }

    /**
     * Builds a detached Files from the four stored properties (id, document name, document type,
     * media); a null realmFiles throws NullPointerException. getOwner calls it while the Realm is
     * still open, because a managed object can only be read through an open instance.
     */
    public Files toFiles(RealmFiles realmFiles) {
        return new Files.Builder()
                .id(realmFiles.getId())
                .documentName(realmFiles.getDocumentName())
                .documentType(realmFiles.getDocumentType())
                .media(realmFiles.getMedia())
                .build();
    }

    /**
     * Returns the stored owner as a plain ReloadAccount and never null: when nothing is stored, or
     * the read fails, the caller gets a fresh ReloadAccount with nothing copied into it. Every
     * value is copied out before the finally block closes the Realm, so the result stays readable
     * after the close.
     */
    public ReloadAccount getOwner() {
        ReloadAccount reloadAccount = new ReloadAccount();

        try {
            RealmChangeOwner realmChangeOwner = super.getRealm().where(RealmChangeOwner.class).findFirst();
            if (realmChangeOwner != null) {

                // A stored record with a null file list still yields an empty list, so the
                // returned account always has a files list set when a record was found.
                List<Files> files = new ArrayList<>();
                if (realmChangeOwner.getFiles() != null) {
                    for (RealmFiles realmFiles : realmChangeOwner.getFiles()) {
                        files.add(toFiles(realmFiles));
                    }
                }
                reloadAccount.setFiles(files);

                // Each pair below mirrors one line of saveOwner; for example the stored
                // subscriberMsisdn comes back as accountName because saveOwner wrote accountName
                // into subscriberMsisdn, and the stored currentOwnerType comes back as
                // serviceNumber.
                reloadAccount.setAccountId(realmChangeOwner.getType());
                reloadAccount.setAccountName(realmChangeOwner.getSubscriberMsisdn());
                reloadAccount.setServiceNumber(realmChangeOwner.getCurrentOwnerType());
                reloadAccount.setServiceType(realmChangeOwner.getCurrentOwnerFullName());
                reloadAccount.setServiceStatus(realmChangeOwner.getCurrentOwnerNric());
                reloadAccount.setContractId(realmChangeOwner.getCurrentOwnerPassport());
                reloadAccount.setContractType(realmChangeOwner.getCurretOwnerOtherId());
                reloadAccount.setBillingCycle(realmChangeOwner.getCurrentOwnerNationality());

                reloadAccount.setOwnerName(realmChangeOwner.getCurrentOwnerDateofbirth());
                reloadAccount.setOwnerIdNo(realmChangeOwner.getCurrentOwnerRace());
                reloadAccount.setOwnerAddress(realmChangeOwner.getCurrentOwnerGender());
                reloadAccount.setOwnerPhone(realmChangeOwner.getCurrentOwnerAddress1());
                reloadAccount.setOwnerEmail(realmChangeOwner.getCurrentOwnerAddress2());
                reloadAccount.setRegistrationDate(realmChangeOwner.getCurrentOwnerAddress3());
                reloadAccount.setActivationDate(realmChangeOwner.getCurrentOwnerPostcode());
                reloadAccount.setDeactivationDate(realmChangeOwner.getCurrentOwnerCity());
                reloadAccount.setLastUpdated(realmChangeOwner.getCurrentOwnerState());
                reloadAccount.setCurrency(realmChangeOwner.getCurrentOwnerCountry());

                reloadAccount.setBalance(realmChangeOwner.getNewOwnerType());
                reloadAccount.setCreditLimit(realmChangeOwner.getNewOwnerFullName());
                reloadAccount.setPaymentMethod(realmChangeOwner.getNewOwnerNric());
                reloadAccount.setPaymentStatus(realmChangeOwner.getNewOwnerPassport());
                reloadAccount.setDueAmount(realmChangeOwner.getNewOwnerOtherId());
                reloadAccount.setLastPayment(realmChangeOwner.getNewOwnerNationality());
                reloadAccount.setNextBillDate(realmChangeOwner.getNewOwnerDateofbirth());
                reloadAccount.setPlanName(realmChangeOwner.getNewOwnerRace());
                reloadAccount.setPlanCode(realmChangeOwner.getNewOwnerGender());
                reloadAccount.setPlanPrice(realmChangeOwner.getNewOwnerAddress1());
                reloadAccount.setDeviceImei(realmChangeOwner.getNewOwnerAddress2());
                reloadAccount.setDeviceModel(realmChangeOwner.getNewOwnerAddress3());
                reloadAccount.setNetworkType(realmChangeOwner.getNewOwnerPostcode());
                reloadAccount.setSimNumber(realmChangeOwner.getNewOwnerCity());
                reloadAccount.setRegion(realmChangeOwner.getNewOwnerState());
                reloadAccount.setBranch(realmChangeOwner.getNewOwnerCountry());

                reloadAccount.setAgentCode(realmChangeOwner.getStaffSourceCode());
                reloadAccount.setAgentName(realmChangeOwner.getStaffName());
                reloadAccount.setChannel(realmChangeOwner.getStaffCode());
                reloadAccount.setReferralCode(realmChangeOwner.getStaffContact());
                reloadAccount.setNote(realmChangeOwner.getCellId());

                // The two booleans round-trip the same way: autoRenew is stored as clauseAccepted
                // and verified as clauseAcceptedNew.
                reloadAccount.setAutoRenew(realmChangeOwner.isClauseAccepted());
                reloadAccount.setVerified(realmChangeOwner.isClauseAcceptedNew());
            }
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        } finally {
            // Runs on every path, including the empty and the failing ones.
            super.closeRealm();
        }

        return reloadAccount;
    }

    /**
     * Reports whether at least one RealmChangeOwner is stored; a read failure is logged and also
     * reported as false, so false does not tell an empty store from an unreadable one.
     */
    public boolean hasOwner(){
        try {
            RealmChangeOwner realmChangeOwnerDb = super.getRealm().where(RealmChangeOwner.class).findFirst();
            if (realmChangeOwnerDb == null){
                return false;
            }
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }

            return false;
        } finally {
            super.closeRealm();
        }

        // Reached only when findFirst found a record; the finally block closes the Realm before
        // the value is returned.
        return true;
    }

    /**
     * Writes the given account as the stored owner and returns true once committed; null input
     * returns false without opening the Realm. The entity is built in memory before the try, so a
     * null element in the files list throws from toRealmFiles to the caller instead of returning
     * false.
     */
    public boolean saveOwner(ReloadAccount reloadAccount) {
        if (reloadAccount == null) {
            return false;
        }

        RealmChangeOwner realmChangeOwner = new RealmChangeOwner();
        // Every save uses the same id; copyToRealmOrUpdate updates an object whose primary key
        // matches, so if id is that key, repeated saves replace one record rather than adding
        // more, which matches the findFirst reads above.
        realmChangeOwner.setId("0");

        RealmList<RealmFiles> realmFiles = new RealmList<>();
        if (reloadAccount.getFiles() != null) {
            for (Files files : reloadAccount.getFiles()) {
                realmFiles.add(toRealmFiles(files));
            }
        }
        // Set even when the source list is null, in which case an empty RealmList is stored.
        realmChangeOwner.setFiles(realmFiles);

        realmChangeOwner.setType(reloadAccount.getAccountId());
        realmChangeOwner.setSubscriberMsisdn(reloadAccount.getAccountName());
        realmChangeOwner.setCurrentOwnerType(reloadAccount.getServiceNumber());
        realmChangeOwner.setCurrentOwnerFullName(reloadAccount.getServiceType());
        realmChangeOwner.setCurrentOwnerNric(reloadAccount.getServiceStatus());
        realmChangeOwner.setCurrentOwnerPassport(reloadAccount.getContractId());
        realmChangeOwner.setCurretOwnerOtherId(reloadAccount.getContractType());
        realmChangeOwner.setCurrentOwnerNationality(reloadAccount.getBillingCycle());

        realmChangeOwner.setCurrentOwnerDateofbirth(reloadAccount.getOwnerName());
        realmChangeOwner.setCurrentOwnerRace(reloadAccount.getOwnerIdNo());
        realmChangeOwner.setCurrentOwnerGender(reloadAccount.getOwnerAddress());
        realmChangeOwner.setCurrentOwnerAddress1(reloadAccount.getOwnerPhone());
        realmChangeOwner.setCurrentOwnerAddress2(reloadAccount.getOwnerEmail());
        realmChangeOwner.setCurrentOwnerAddress3(reloadAccount.getRegistrationDate());
        realmChangeOwner.setCurrentOwnerPostcode(reloadAccount.getActivationDate());
        realmChangeOwner.setCurrentOwnerCity(reloadAccount.getDeactivationDate());
        realmChangeOwner.setCurrentOwnerState(reloadAccount.getLastUpdated());
        realmChangeOwner.setCurrentOwnerCountry(reloadAccount.getCurrency());

        realmChangeOwner.setNewOwnerType(reloadAccount.getBalance());
        realmChangeOwner.setNewOwnerFullName(reloadAccount.getCreditLimit());
        realmChangeOwner.setNewOwnerNric(reloadAccount.getPaymentMethod());
        realmChangeOwner.setNewOwnerPassport(reloadAccount.getPaymentStatus());
        realmChangeOwner.setNewOwnerOtherId(reloadAccount.getDueAmount());
        realmChangeOwner.setNewOwnerNationality(reloadAccount.getLastPayment());
        realmChangeOwner.setNewOwnerDateofbirth(reloadAccount.getNextBillDate());
        realmChangeOwner.setNewOwnerRace(reloadAccount.getPlanName());
        realmChangeOwner.setNewOwnerGender(reloadAccount.getPlanCode());
        realmChangeOwner.setNewOwnerAddress1(reloadAccount.getPlanPrice());
        realmChangeOwner.setNewOwnerAddress2(reloadAccount.getDeviceImei());
        realmChangeOwner.setNewOwnerAddress3(reloadAccount.getDeviceModel());
        realmChangeOwner.setNewOwnerPostcode(reloadAccount.getNetworkType());
        realmChangeOwner.setNewOwnerCity(reloadAccount.getSimNumber());
        realmChangeOwner.setNewOwnerState(reloadAccount.getRegion());
        realmChangeOwner.setNewOwnerCountry(reloadAccount.getBranch());

        realmChangeOwner.setStaffSourceCode(reloadAccount.getAgentCode());
        realmChangeOwner.setStaffName(reloadAccount.getAgentName());
        realmChangeOwner.setStaffCode(reloadAccount.getChannel());
        realmChangeOwner.setStaffContact(reloadAccount.getReferralCode());
        realmChangeOwner.setCellId(reloadAccount.getNote());

        realmChangeOwner.setClauseAccepted(reloadAccount.isAutoRenew());
        realmChangeOwner.setClauseAcceptedNew(reloadAccount.isVerified());

        try {
            Realm realm = super.getRealm();
            realm.beginTransaction();
            // copyToRealmOrUpdate writes a copy of the object graph, the RealmFiles in the list
            // included; the local realmChangeOwner itself stays unmanaged.
            realm.copyToRealmOrUpdate(realmChangeOwner);
            realm.commitTransaction();
            return true;
        } catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
            // Hands the failed write to the inherited rollbackTransaction before the finally block
            // closes the Realm; the method then falls through to return false.
            super.rollbackTransaction();
        } finally {
            super.closeRealm();
        }

        return false;
    }

    /**
     * Inverse of toFiles, producing an unmanaged RealmFiles with the same four properties; being
     * final, subclasses cannot change the mapping saveOwner relies on. A null files argument
     * throws NullPointerException.
     */
    public final RealmFiles toRealmFiles(Files files) {
        RealmFiles realmFiles = new RealmFiles();
        realmFiles.setId(files.getId());
        realmFiles.setDocumentName(files.getDocumentName());
        realmFiles.setDocumentType(files.getDocumentType());
        realmFiles.setMedia(files.getMedia());
        return realmFiles;
    }
}
