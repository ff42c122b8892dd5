/*
 * Persists one prepaid port-in form as a RealmPrepaidPortInForm and exposes it through two plain
 * models. DsaSettings carries the personal, port-in and image fields through savePortInForm and
 * getPortInForm, while DsaLineStore carries a smaller set plus dsa and dsaImage through
 * savePortInDsaForm and getPortInDsaForm. Both save methods build a fresh unmanaged entity with id
 * "0" and write it with copyToRealmOrUpdate, and both readers take the first stored form, so the
 * two views work on one stored record. Every reader and writer closes the Realm through the
 * inherited closeRealm, and the readers copy values into new objects before that happens.
 */
package app.db.manager;

import android.content.Context;
import android.util.Log;

import com.selmezo.bravodex2.lib.api.response.model.Image;
import com.selmezo.bravodex2.lib.db.model.RealmImage;
import com.selmezo.bravodex2.lib.db.model.RealmPrepaidPortInForm;

import app.bravodex.model.DsaLineStore;
import app.bravodex.model.DsaSettings;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class PrepaidPortInDbManager extends BaseDbManager {

    /**
     * The tag is 22 characters, inside the 23-character limit that Log.isLoggable enforces on
     * older Android versions.
     */
    private static final String TAG = "PrepaidPortInDbManager";

    public PrepaidPortInDbManager(Context context) {
        super(context);
    }

    /**
     * Removes stored forms through the inherited deleteAll; once none remain, both readers return
     * empty models.
     */
    public void clearPortInForms(){ super.deleteAll(RealmPrepaidPortInForm.class); }

    /**
     * Returns the stored form as a DsaSettings and never null; with no stored form, or on a
     * failure, the caller gets a new DsaSettings with nothing copied into it.
     */
    public DsaSettings getPortInForm(){
        DsaSettings dsaSettings = new DsaSettings();

        try {
            RealmPrepaidPortInForm realmPrepaidPortInForm = super.getRealm().where(RealmPrepaidPortInForm.class).findFirst();
            // Copies the port-in fields that getPortInDsaForm leaves out (portInType, donorName,
            // portInMsisdn, portInSubscriptionType, requestId and staffSourceCode), but not dsa or
            // dsaImage.
            if (realmPrepaidPortInForm != null){
                dsaSettings.setPortInType(realmPrepaidPortInForm.getPortInType());
                dsaSettings.setFullName(realmPrepaidPortInForm.getFullName());
                dsaSettings.setNric(realmPrepaidPortInForm.getNric());
                dsaSettings.setOtherId(realmPrepaidPortInForm.getOtherId());
                dsaSettings.setPassport(realmPrepaidPortInForm.getPassport());
                dsaSettings.setNationality(realmPrepaidPortInForm.getNationality());
                dsaSettings.setNationalityOrigin(realmPrepaidPortInForm.getNationalityOrigin());
                dsaSettings.setDateOfBirth(realmPrepaidPortInForm.getDateOfBirth());
                dsaSettings.setGender(realmPrepaidPortInForm.getGender());
                dsaSettings.setAddress1(realmPrepaidPortInForm.getAddress1());
                dsaSettings.setAddress2(realmPrepaidPortInForm.getAddress2());
                dsaSettings.setAddress3(realmPrepaidPortInForm.getAddress3());
                dsaSettings.setPostCode(realmPrepaidPortInForm.getPostCode());
                dsaSettings.setCity(realmPrepaidPortInForm.getCity());
                dsaSettings.setState(realmPrepaidPortInForm.getState());
                dsaSettings.setCountry(realmPrepaidPortInForm.getCountry());
                dsaSettings.setLongitude(realmPrepaidPortInForm.getLongitude());
                dsaSettings.setLatitude(realmPrepaidPortInForm.getLatitude());
                dsaSettings.setStaffSourceCode(realmPrepaidPortInForm.getStaffSourceCode());
                dsaSettings.setStaffName(realmPrepaidPortInForm.getStaffName());
                dsaSettings.setStaffCode(realmPrepaidPortInForm.getStaffCode());
                dsaSettings.setStaffContact(realmPrepaidPortInForm.getStaffContact());
                dsaSettings.setCellId(realmPrepaidPortInForm.getCellId());
                dsaSettings.setSimSerialNo(realmPrepaidPortInForm.getSimSerialNo());
                dsaSettings.setDonorName(realmPrepaidPortInForm.getDonorName());
                dsaSettings.setPortInMsisdn(realmPrepaidPortInForm.getPortInMsisdn());
                dsaSettings.setRatePlanId(realmPrepaidPortInForm.getRatePlanId());
                dsaSettings.setRatePlanName(realmPrepaidPortInForm.getRatePlanName());
                dsaSettings.setSubscriberMsisdn(realmPrepaidPortInForm.getSubscriberMsisdn());
                dsaSettings.setPortInSubscriptionType(realmPrepaidPortInForm.getPortInSubscriptionType());
                dsaSettings.setRequestId(realmPrepaidPortInForm.getRequestId());
                dsaSettings.setIsOCR(realmPrepaidPortInForm.getIsOCR());
                dsaSettings.setIdType(realmPrepaidPortInForm.getIdType());
                dsaSettings.setIdCapturedMethod(realmPrepaidPortInForm.getIdCapturedMethod());

                // setImages is called only when the stored list is non-null, so otherwise the
                // DsaSettings keeps whatever images value a new instance has; each Image gets id,
                // documentName, documentType, media and source.
                if (realmPrepaidPortInForm.getImages() != null){
                    List<Image> images = new ArrayList<>();
                    Image image;
                    for (RealmImage realmImage: realmPrepaidPortInForm.getImages()){
                        image = new Image();
                        image.setId(realmImage.getId());
                        image.setDocumentName(realmImage.getDocumentName());
                        image.setDocumentType(realmImage.getDocumentType());
                        image.setMedia(realmImage.getMedia());
                        image.setSource(realmImage.getSource());

                        images.add(image);
                    }
                    dsaSettings.setImages(images);
                }
            }
        }
        catch (Exception exception){
            // A failure mid-copy is logged and the partly filled DsaSettings is still returned.
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }
        finally {
            super.closeRealm();
        }

        return dsaSettings;
    }

    /**
     * Same lookup as getPortInForm but fills a DsaLineStore, never null; an empty or failing read
     * returns a new DsaLineStore with nothing copied into it.
     */
    public DsaLineStore getPortInDsaForm() {
        DsaLineStore dsaLineStore = new DsaLineStore();

        try {
            RealmPrepaidPortInForm realmPrepaidPortInForm = super.getRealm().where(RealmPrepaidPortInForm.class).findFirst();
            if (realmPrepaidPortInForm != null){
                dsaLineStore.setCellId(realmPrepaidPortInForm.getCellId());
                // dsa is assigned to the public field directly while the rest go through setters;
                // savePortInDsaForm reads it back through getDsa.
                dsaLineStore.dsa = realmPrepaidPortInForm.getDsa();
                dsaLineStore.setRatePlanId(realmPrepaidPortInForm.getRatePlanId());
                dsaLineStore.setRatePlanName(realmPrepaidPortInForm.getRatePlanName());
                dsaLineStore.setLongitude(realmPrepaidPortInForm.getLongitude());
                dsaLineStore.setLatitude(realmPrepaidPortInForm.getLatitude());
                dsaLineStore.setDsaImage(realmPrepaidPortInForm.getDsaImage());
                dsaLineStore.setSubscriberMsisdn(realmPrepaidPortInForm.getSubscriberMsisdn());
                dsaLineStore.setFullName(realmPrepaidPortInForm.getFullName());
                dsaLineStore.setDateOfBirth(realmPrepaidPortInForm.getDateOfBirth());
                dsaLineStore.setNric(realmPrepaidPortInForm.getNric());
                dsaLineStore.setOtherId(realmPrepaidPortInForm.getOtherId());
                dsaLineStore.setPassport(realmPrepaidPortInForm.getPassport());
                dsaLineStore.setNationality(realmPrepaidPortInForm.getNationality());
                dsaLineStore.setNationalityOrigin(realmPrepaidPortInForm.getNationalityOrigin());
                dsaLineStore.setGender(realmPrepaidPortInForm.getGender());
                dsaLineStore.setAddress1(realmPrepaidPortInForm.getAddress1());
                dsaLineStore.setAddress2(realmPrepaidPortInForm.getAddress2());
                dsaLineStore.setAddress3(realmPrepaidPortInForm.getAddress3());
                dsaLineStore.setPostCode(realmPrepaidPortInForm.getPostCode());
                dsaLineStore.setCity(realmPrepaidPortInForm.getCity());
                dsaLineStore.setState(realmPrepaidPortInForm.getState());
                dsaLineStore.setCountry(realmPrepaidPortInForm.getCountry());
                dsaLineStore.setSimSerialNo(realmPrepaidPortInForm.getSimSerialNo());
                dsaLineStore.setIsOCR(realmPrepaidPortInForm.getIsOCR());
                dsaLineStore.setStaffName(realmPrepaidPortInForm.getStaffName());
                dsaLineStore.setStaffCode(realmPrepaidPortInForm.getStaffCode());
                dsaLineStore.setStaffContact(realmPrepaidPortInForm.getStaffContact());
                dsaLineStore.setIdType(realmPrepaidPortInForm.getIdType());
                dsaLineStore.setIdCapturedMethod(realmPrepaidPortInForm.getIdCapturedMethod());

                // Images are copied here too, although savePortInDsaForm does not write them, so
                // any list read here comes from a save that sets images, such as savePortInForm.
                if (realmPrepaidPortInForm.getImages() != null){
                    List<Image> images = new ArrayList<>();
                    Image image;
                    for (RealmImage realmImage: realmPrepaidPortInForm.getImages()){
                        image = new Image();
                        image.setId(realmImage.getId());
                        image.setDocumentName(realmImage.getDocumentName());
                        image.setDocumentType(realmImage.getDocumentType());
                        image.setMedia(realmImage.getMedia());
                        image.setSource(realmImage.getSource());

                        images.add(image);
                    }
                    dsaLineStore.setImages(images);
                }
            }
        }
        catch (Exception exception){
            // As in getPortInForm, the failure is logged and the partly filled DsaLineStore is
            // still returned.
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
        }
        finally {
            super.closeRealm();
        }

        return dsaLineStore;
    }

    /**
     * Writes a DsaSettings as the stored form and returns true once committed, false for null
     * input or a failed write. The entity is filled before the try, so a null element in the
     * images list throws to the caller instead of returning false.
     */
    public boolean savePortInForm(DsaSettings dsaSettings){
        if (dsaSettings == null){
            return false;
        }

        RealmPrepaidPortInForm personalInfoForm = new RealmPrepaidPortInForm();
        // Fixed id shared with savePortInDsaForm; copyToRealmOrUpdate updates the object whose
        // primary key matches, so if id is that key both save methods write the one record the
        // findFirst readers see. dsa and dsaImage are not set here, so such an update replaces
        // them with a fresh entity's values.
        personalInfoForm.setId("0");
        personalInfoForm.setIsOCR(dsaSettings.getIsOCR());
        personalInfoForm.setPortInType(dsaSettings.getPortInType());
        personalInfoForm.setFullName(dsaSettings.getFullName());
        personalInfoForm.setNric(dsaSettings.getNric());
        personalInfoForm.setOtherId(dsaSettings.getOtherId());
        personalInfoForm.setPassport(dsaSettings.getPassport());
        personalInfoForm.setNationality(dsaSettings.getNationality());
        personalInfoForm.setNationalityOrigin(dsaSettings.getNationalityOrigin());
        personalInfoForm.setDateOfBirth(dsaSettings.getDateOfBirth());
        personalInfoForm.setGender(dsaSettings.getGender());
        personalInfoForm.setAddress1(dsaSettings.getAddress1());
        personalInfoForm.setAddress2(dsaSettings.getAddress2());
        personalInfoForm.setAddress3(dsaSettings.getAddress3());
        personalInfoForm.setPostCode(dsaSettings.getPostCode());
        personalInfoForm.setCity(dsaSettings.getCity());
        personalInfoForm.setState(dsaSettings.getState());
        personalInfoForm.setCountry(dsaSettings.getCountry());
        personalInfoForm.setLongitude(dsaSettings.getLongitude());
        personalInfoForm.setLatitude(dsaSettings.getLatitude());
        personalInfoForm.setStaffSourceCode(dsaSettings.getStaffSourceCode());
        personalInfoForm.setStaffName(dsaSettings.getStaffName());
        personalInfoForm.setStaffCode(dsaSettings.getStaffCode());
        personalInfoForm.setStaffContact(dsaSettings.getStaffContact());
        personalInfoForm.setCellId(dsaSettings.getCellId());
        personalInfoForm.setSimSerialNo(dsaSettings.getSimSerialNo());
        personalInfoForm.setDonorName(dsaSettings.getDonorName());
        personalInfoForm.setPortInMsisdn(dsaSettings.getPortInMsisdn());
        personalInfoForm.setRatePlanId(dsaSettings.getRatePlanId());
        personalInfoForm.setRatePlanName(dsaSettings.getRatePlanName());
        personalInfoForm.setSubscriberMsisdn(dsaSettings.getSubscriberMsisdn());
        personalInfoForm.setPortInSubscriptionType(dsaSettings.getPortInSubscriptionType());
        personalInfoForm.setRequestId(dsaSettings.getRequestId());
        personalInfoForm.setIdType(dsaSettings.getIdType());
        personalInfoForm.setIdCapturedMethod(dsaSettings.getIdCapturedMethod());

        // With a null images list setImages is never called and the new entity keeps its default
        // images value, which copyToRealmOrUpdate then writes.
        if (dsaSettings.getImages() != null){
            RealmList<RealmImage> images = new RealmList<>();
            RealmImage image;
            for (Image dsaImage: dsaSettings.getImages()){
                image = new RealmImage();
                image.setId(dsaImage.getId());
                image.setDocumentName(dsaImage.getDocumentName());
                image.setDocumentType(dsaImage.getDocumentType());
                image.setMedia(dsaImage.getMedia());
                image.setSource(dsaImage.getSource());

                images.add(image);
            }
            personalInfoForm.setImages(images);
        }

        try{
            Realm realm = super.getRealm();
            realm.beginTransaction();
            // Copies the entity and its RealmImage list into the Realm; personalInfoForm itself
            // stays unmanaged.
            realm.copyToRealmOrUpdate(personalInfoForm);
            realm.commitTransaction();
            return true;
        }
        catch (Exception exception){
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
            // Hands the failure to the inherited rollbackTransaction before the finally block
            // closes the Realm; the method then returns false.
            super.rollbackTransaction();
        }
        finally {
            super.closeRealm();
        }

        return false;
    }

    /**
     * Writes a DsaLineStore as the stored form; null returns false without touching the Realm. It
     * sets dsa and dsaImage but not images, portInType, donorName, portInMsisdn,
     * portInSubscriptionType, requestId or staffSourceCode, and copyToRealmOrUpdate writes every
     * field of the object passed in, so updating a record saved by savePortInForm replaces those
     * values with a fresh entity's values.
     */
    public boolean savePortInDsaForm(DsaLineStore dsaLineStore) {
        if (dsaLineStore == null) {
            return false;
        }

        RealmPrepaidPortInForm personalInfoForm = new RealmPrepaidPortInForm();
        personalInfoForm.setId("0");
        personalInfoForm.setCellId(dsaLineStore.getCellId());
        personalInfoForm.setDsa(dsaLineStore.getDsa());
        personalInfoForm.setRatePlanId(dsaLineStore.getRatePlanId());
        personalInfoForm.setRatePlanName(dsaLineStore.getRatePlanName());
        personalInfoForm.setLongitude(dsaLineStore.getLongitude());
        personalInfoForm.setLatitude(dsaLineStore.getLatitude());
        personalInfoForm.setDsaImage(dsaLineStore.getDsaImage());
        personalInfoForm.setSubscriberMsisdn(dsaLineStore.getSubscriberMsisdn());
        personalInfoForm.setFullName(dsaLineStore.getFullName());
        personalInfoForm.setDateOfBirth(dsaLineStore.getDateOfBirth());
        personalInfoForm.setNric(dsaLineStore.getNric());
        personalInfoForm.setOtherId(dsaLineStore.getOtherId());
        personalInfoForm.setPassport(dsaLineStore.getPassport());
        personalInfoForm.setNationality(dsaLineStore.getNationality());
        personalInfoForm.setNationalityOrigin(dsaLineStore.getNationalityOrigin());
        personalInfoForm.setGender(dsaLineStore.getGender());
        personalInfoForm.setAddress1(dsaLineStore.getAddress1());
        personalInfoForm.setAddress2(dsaLineStore.getAddress2());
        personalInfoForm.setAddress3(dsaLineStore.getAddress3());
        personalInfoForm.setPostCode(dsaLineStore.getPostCode());
        personalInfoForm.setCity(dsaLineStore.getCity());
        personalInfoForm.setState(dsaLineStore.getState());
        personalInfoForm.setCountry(dsaLineStore.getCountry());
        personalInfoForm.setSimSerialNo(dsaLineStore.getSimSerialNo());
        personalInfoForm.setIsOCR(dsaLineStore.getIsOCR());
        personalInfoForm.setStaffName(dsaLineStore.getStaffName());
        personalInfoForm.setStaffCode(dsaLineStore.getStaffCode());
        personalInfoForm.setStaffContact(dsaLineStore.getStaffContact());
        personalInfoForm.setIdType(dsaLineStore.getIdType());
        personalInfoForm.setIdCapturedMethod(dsaLineStore.getIdCapturedMethod());

        // Same transaction pattern as savePortInForm: a commit returns true, a failure is logged,
        // handed to rollbackTransaction and reported as false, and the Realm is closed either way.
        try {
            Realm realm = super.getRealm();
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(personalInfoForm);
            realm.commitTransaction();
            return true;
        }
        catch (Exception exception) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, exception.getMessage(), exception);
            }
            super.rollbackTransaction();
        }
        finally {
            super.closeRealm();
        }

        return false;
    }

}
