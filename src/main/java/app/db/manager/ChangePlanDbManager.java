/*
 * Keeps a single change-plan form in Realm under the fixed id "0" and converts it to and from
 * ReloadDetails. saveChangePlan starts a new form; updateChangePlanForm and updateNewRatePlan then
 * fill more fields on the first stored form. Every method except clearChangePlan closes the Realm
 * in a finally block, so each call opens a fresh instance and managed objects it read cannot be
 * used afterwards. Form fields map onto differently named ReloadDetails fields, and both
 * conversion directions must be kept in step.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import app.bravodex.model.ReloadDetails;

import com.selmezo.bravodex2.lib.api.response.model.PrepaidMnpRatePlan;
import com.selmezo.bravodex2.lib.db.model.RealmChangePlanForm;

import io.realm.Realm;
import io.realm.RealmQuery;

public class ChangePlanDbManager extends BaseDbManager {

    public ChangePlanDbManager(Context context) {
        super(context);
    }

    public void clearChangePlan() {
        super.deleteAll(RealmChangePlanForm.class);
    }

    public void saveChangePlan(String msisdn, String ratePlanId, String ratePlanDesc, int balance) {
        // clearIfExists closes the Realm, so the getRealm below opens a new instance.
        clearIfExists();

        RealmChangePlanForm form = new RealmChangePlanForm();
        // With a fixed id, copyToRealmOrUpdate always overwrites the same record.
        form.setId("0");
        form.setMsisdn(msisdn);
        form.setOldRatePlanId(ratePlanId);
        form.setOldRatePlanDescription(ratePlanDesc);
        form.setBalance(balance);

        try {
            Realm realm = super.getRealm();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(form);
            realm.commitTransaction();
        } catch (Exception e) {
            if (Log.isLoggable("ChangePlanDbManager", Log.ERROR)) {
                Log.e("ChangePlanDbManager", e.getMessage(), e);
            }
            super.rollbackTransaction();
        } finally {
            super.closeRealm();
        }
    }

    /**
     * Returns an empty ReloadDetails when no form is stored or the read fails. Values are copied
     * out before the finally block closes the Realm, because the managed form cannot be read after
     * close.
     */
    public ReloadDetails getChangePlanForm() {
        ReloadDetails details = new ReloadDetails();

        try {
            Realm realm = super.getRealm();
            RealmQuery<RealmChangePlanForm> existsQuery = realm.where(RealmChangePlanForm.class);
            RealmChangePlanForm form = existsQuery.findFirst();
            if (form != null) {
                // The mapping pairs fields by position, not by name: Nric goes to Address, City to
                // Email, and Msisdn to Type. updateChangePlanForm uses the same pairs in reverse
                // for the fields it writes.
                details.setAddress(form.getNric());
                details.setCity(form.getPassport());
                details.setCustomerName(form.getFullName());
                details.setEmail(form.getCity());
                details.setPostcode(form.getAddress1());
                details.setState(form.getAddress2());
                details.setDistrict(form.getAddress3());
                details.setMobileNumber(form.getPostCode());
                details.setDueDate(form.getState());
                details.setAmount(form.getImagePath());
                details.setType(form.getMsisdn());
                details.setReference(form.getDob());
                details.setRemark(form.getOldRatePlanId());
                details.setReceiptNo(form.getOldRatePlanDescription());
                details.setProvider(form.getNewRatePlanName());
                details.setStatus(form.getNewRatePlanId());
                details.setCreatedDate(form.getNewRatePlanDescription());
                details.setProductName(form.getGender());
                details.setPlanName(form.getCountry());
                details.setProductCode(form.getNationality());
                details.setPlanCode(form.getNationalityOrigin());
                details.setQuantity(form.getBalance());
                details.setVoucherCode(form.getCustomerInfoCaptureMethod());
                details.setPromoCode(form.getTopupAmount());
                details.setPromoName(form.getTopupTransactionId());
                details.setStartDate(form.getDealerStaffName());
                details.setEndDate(form.getDealerStaffCode());
                details.setExpiryDate(form.getDealerStaffContact());

            }
        } catch (Exception e) {
            if (Log.isLoggable("ChangePlanDbManager", Log.ERROR)) {
                Log.e("ChangePlanDbManager", e.getMessage(), e);
            }
        } finally {
            super.closeRealm();
        }

        return details;
    }

    /**
     * Writes a subset of the ReloadDetails fields back onto the stored form, mirroring
     * getChangePlanForm. Msisdn, balance, the new rate plan and dealer staff fields are left as
     * stored. If no form exists, the exception is logged and the transaction cancelled.
     */
    public void updateChangePlanForm(ReloadDetails details) {
        try {
            Realm realm = super.getRealm();
            realm.beginTransaction();
            RealmQuery<RealmChangePlanForm> existsQuery = realm.where(RealmChangePlanForm.class);
            RealmChangePlanForm form = existsQuery.findFirst();
            form.setNric(details.getAddress());
            form.setPassport(details.getCity());
            form.setFullName(details.getCustomerName());
            form.setCity(details.getEmail());
            form.setAddress1(details.getPostcode());
            form.setAddress2(details.getState());
            form.setAddress3(details.getDistrict());
            form.setPostCode(details.getMobileNumber());
            form.setState(details.getDueDate());
            form.setImagePath(details.getAmount());
            form.setDob(details.getReference());
            form.setNationality(details.getProductCode());
            form.setNationalityOrigin(details.getPlanCode());
            form.setGender(details.getProductName());
            form.setCountry(details.getPlanName());
            form.setOldRatePlanId(details.getRemark());
            form.setOldRatePlanDescription(details.getReceiptNo());
            form.setCustomerInfoCaptureMethod(details.getVoucherCode());
            form.setTopupAmount(details.getPromoCode());
            form.setTopupTransactionId(details.getPromoName());

            realm.copyToRealmOrUpdate(form);
            realm.commitTransaction();
        } catch (Exception e) {
            if (Log.isLoggable("ChangePlanDbManager", Log.ERROR)) {
                Log.e("ChangePlanDbManager", e.getMessage(), e);
            }
            super.rollbackTransaction();
        } finally {
            super.closeRealm();
        }
    }

    /**
     * Records the chosen rate plan's id, description and name, plus the dealer staff details, on
     * the stored form in one transaction.
     */
    public void updateNewRatePlan(PrepaidMnpRatePlan selectedSubsRate, String dealerStaffName,
                                  String dealerStaffCode, String dealerStaffContactNo) {
        try {
            Realm realm = super.getRealm();
            realm.beginTransaction();
            RealmQuery<RealmChangePlanForm> existsQuery = realm.where(RealmChangePlanForm.class);
            RealmChangePlanForm form = existsQuery.findFirst();
            form.setNewRatePlanId(selectedSubsRate.getRatePlanId());
            form.setNewRatePlanDescription(selectedSubsRate.getRatePlanDesc());
            form.setNewRatePlanName(selectedSubsRate.getRatePlanName());
            form.setDealerStaffName(dealerStaffName);
            form.setDealerStaffCode(dealerStaffCode);
            form.setDealerStaffContact(dealerStaffContactNo);

            realm.copyToRealmOrUpdate(form);
            realm.commitTransaction();
        } catch (Exception e) {
            if (Log.isLoggable("ChangePlanDbManager", Log.ERROR)) {
                Log.e("ChangePlanDbManager", e.getMessage(), e);
            }
            super.rollbackTransaction();
        } finally {
            super.closeRealm();
        }
    }

    /**
     * Deletes only when at least one form is stored. The delete runs in deleteAll's own
     * transaction, and the Realm is closed afterwards either way.
     */
    public final void clearIfExists() {
        try {
            Realm realm = super.getRealm();
            RealmQuery<RealmChangePlanForm> existsQuery = realm.where(RealmChangePlanForm.class);
            if (existsQuery.count() != 0) {
                clearChangePlan();
            }
        } catch (Exception e) {
            if (Log.isLoggable("ChangePlanDbManager", Log.ERROR)) {
                Log.e("ChangePlanDbManager", e.getMessage(), e);
            }
        } finally {
            super.closeRealm();
        }
    }

}
