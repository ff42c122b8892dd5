/*
 * Carries one card scan's fields and its image location between scan activities and the caller. It
 * is Parcelable so it can travel inside an intent. parseFromIntent rebuilds the recognizer bundle
 * from the result intent and reads the first recognizer's single-side result. It fills the fields,
 * splitting the address with AddressParser, and takes the image path, key, encryption and
 * keep-image settings from the static ScanState. It returns the result with the full document
 * bitmap, or throws when the scan failed, timed out or was invalid. loadImage later reads the
 * saved image from disk and removes it unless keepImage is set.
 */
package app.ocr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;

import com.tozny.crypto.android.AesCbcWithIntegrity;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Represents DraleVex scan result.
 * This is basically a DTO object for passing DraleVex scan results between Blinkid scan activities.
 *
 */
public class ScanResult extends ResultBase implements Parcelable {
    /**
     * Rebuilds an instance by reading values in the exact order writeToParcel writes them.
     * Reordering either side without the other would shift every field.
     */
    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel source) {
            // The three flags travel as one boolean array of length 3, in the order valid,
            // encrypted, keepImage.
            boolean[] flags = new boolean[3];
            source.readBooleanArray(flags);
            final boolean valid = flags[0];
            final boolean encrypted = flags[1];
            final boolean keepImage = flags[2];
            // The eleven strings follow in field order. Null strings survive the trip as null.
            final String imagePath = source.readString();
            final String key = source.readString();
            final String fullName = source.readString();
            final String documentNumber = source.readString();
            final String dateOfBirth = source.readString();
            final String sex = source.readString();
            final String addressLine1 = source.readString();
            final String addressLine2 = source.readString();
            final String city = source.readString();
            final String state = source.readString();
            final String expiryDate = source.readString();
            return new ScanResult(
                    imagePath,
                    key,
                    fullName,
                    documentNumber,
                    dateOfBirth,
                    sex,
                    addressLine1,
                    addressLine2,
                    city,
                    state,
                    expiryDate,
                    valid,
                    encrypted,
                    keepImage);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };
    public String imagePath;
    public String key;
    public String fullName;
    public String documentNumber;
    public String dateOfBirth;
    public String sex;
    public String addressLine1;
    public String addressLine2;
    public String city;
    public String state;
    public String expiryDate;

    public boolean valid;
    public boolean encrypted;
    public boolean keepImage;
    /**
     * Static, so a single value is shared by every instance. The constructor, setTimedOut and
     * isTimedOut all read or write this one flag, and it is not written to the parcel.
     */
    public static boolean timedOut = false;

    /**
     * Creates a new instance of {@link ScanResult}
     *
     * @param imagePath       scanned DraleVex image path
     * @param key             scanned DraleVex image encryption key
     * @param fullName        scanned DraleVex full name
     * @param documentNumber  scanned DraleVex document number
     * @param dateOfBirth     scanned DraleVex date of birth
     * @param sex             scanned DraleVex sex
     * @param addressLine1    scanned DraleVex address line 1
     * @param addressLine2    scanned DraleVex address line 2
     * @param city            scanned DraleVex city
     * @param state           scanned DraleVex state
     * @param expiryDate      scanned DraleVex expiryDate
     * @param valid           is scanned DraleVex valid
     * @param encrypted       is scanned DraleVex encrypted
     * @param keepImage       should keep scanned DraleVex image
     */
    public ScanResult(
            String imagePath,
            String key,
            String fullName,
            String documentNumber,
            String dateOfBirth,
            String sex,
            String addressLine1,
            String addressLine2,
            String city,
            String state,
            String expiryDate,
            boolean valid,
            boolean encrypted,
            boolean keepImage) {
        this.imagePath = imagePath;
        this.key = key;
        this.fullName = fullName;
        this.documentNumber = documentNumber;
        this.dateOfBirth = dateOfBirth;
        this.sex = sex;
        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.city = city;
        this.state = state;
        this.valid = valid;
        this.encrypted = encrypted;
        this.keepImage = keepImage;
        this.expiryDate = expiryDate;
    }

    /**
     * Sets only the shared timeout flag; every other field stays null or false.
     */
    public ScanResult(boolean timedOut) {
        this.timedOut = timedOut;
    }



    /**
     * Returns the scan result and image parsed from the blinkid scan result.
     *
     * @param intent intent received from blinkid scan activity
     * @return scan result and image parsed from the blinkid scan result
     * @throws ScanException       when something goes wrong during blinkid scanning itself
     * @throws InvalidCardException     when dralevex is invalid, still may contain scan information among result
     */
    public static Pair<ScanResult, Bitmap> parseFromIntent(final Intent intent)
            throws ScanException, InvalidCardException, ScanResultException{

        // Any failure to load the bundle from the intent becomes a ScanException, and the original
        // cause is not kept.
        final RecognizerBundle bundle = new RecognizerBundle();
        try {
            bundle.loadFromIntent(intent);
        } catch (Exception e){
            throw new ScanException("Unable to scan!");
        }

        // Only the first recognizer is used. Its result is later cast to
        // BlinkIdSingleSideRecognizer, so the scan activity must register that recognizer first.
        Recognizer<Recognizer.Result> blinkidResult = bundle.getRecognizers()[0];
        final String name = ScanState.name;
        final boolean encrypted = ScanState.encrypted;
        // keepImage comes from ScanState.needWatermark, not from a separate setting.
        final boolean keepImage = ScanState.needWatermark;
        AesCbcWithIntegrity.SecretKeys csyk = ScanState.key;
        // The key is kept as its string form, so loadImage can pass a string to
        // SdkHelper.loadEncryptedImage.
        final String encryptionKey = csyk != null ? csyk.toString() : null;

        // A missing recognizer means the iKad path: the activity is expected to put a ScanResult
        // under "IKAD" instead.
        if (blinkidResult == null) {
            ScanResult ikadResult = intent.getParcelableExtra("IKAD");
            if (ikadResult != null) {
                // isTimedOut reads the shared static flag, not a value carried in the parcel.
                if(ikadResult.isTimedOut() == true) {
                    // Here the path slot receives ScanState.name. Every data field is empty and
                    // valid is false.
                    ScanResult imagePath = new ScanResult(
                            name,
                            encryptionKey,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",//expirydate
                            false,
                            encrypted,
                            keepImage);
                    throw new ScanResultException("Timed out!", imagePath);
                }
                else {
                    // This branch builds the same empty result and throws the same exception as
                    // the timeout branch.
                    ScanResult imagePath = new ScanResult(
                            name,
                            encryptionKey,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",//expirydate
                            false,
                            encrypted,
                            keepImage);
                    throw new ScanResultException("Timed out!", imagePath);
                }
            }
            // Reached when neither a recognizer nor an "IKAD" extra is present.
            throw new ScanException("Unable to scan!");
        }

        // The double cast through Object lets the generic Recognizer be treated as the concrete
        // single-side recognizer. Any other recognizer type fails here with a ClassCastException.
        final BlinkIdSingleSideRecognizer.Result result = ((BlinkIdSingleSideRecognizer) (Object) blinkidResult).getResult();


        // Dates are kept as the original text printed on the card, not parsed, so their format
        // depends on the document.
        final String fullname = NameFormatter.format(result.getFullName().toString());
        final String identity = result.getDocumentNumber().toString();
        final String blinkidAddress = result.getAddress().toString();
        final String expirydate = result.getDateOfExpiry().getOriginalDateString().toString();
        final String dob = result.getDateOfBirth().getOriginalDateString().toString();
        final String sex = result.getSex().toString();
        Address address;
        //parse the blinkid address into individual fields
        if (blinkidAddress != null && !blinkidAddress.equals("")) {
            // A non-empty address is split by the loose parser into two lines, a city and a state.
            // An empty address gives a MalaysiaAddress with all fields empty.
            address = AddressParser.parseLooseAddress(result.getAddress().toString());
        } else {
            address = new MalaysiaAddress("","","","");
        }

        // valid is passed as false here and in both iKad branches, so no ScanResult built by this
        // method is marked valid.
        final ScanResult scanResult = new ScanResult(
                name,
                encryptionKey,
                fullname,
                identity,
                dob,
                sex,
                address.getAddressLine1(),
                address.getAddressLine2(),
                address.getCity(),
                address.getState(),
                expirydate,
                false,
                encrypted,
                keepImage);

        // A result that is not Valid still carries every field read so far inside the exception,
        // but no image is returned.
        if (result.getResultState() != Recognizer.Result.State.Valid){
            throw new InvalidCardException("DraleVex is invalid!", scanResult);
        } else{
            // The bitmap is returned alongside the result, not saved by this method.
            final Bitmap imageFullDocument = result.getFullDocumentImage().convertToBitmap();
            return new Pair<>(scanResult, imageFullDocument);
        }
    }

    public String getState() {
        return state;
    }

    /**
     * The image is read first and deleted only afterwards. A failed read therefore throws before
     * anything is removed.
     */
    public Bitmap loadImage() throws IOException, GeneralSecurityException {
        final Bitmap result;
        if (encrypted) {
            result = SdkHelper.loadEncryptedImage(imagePath, key);
        } else {
            result = SdkHelper.loadImage(imagePath);
        }
        // Once deleted, a second loadImage call on the same result has no file to read.
        if (!keepImage) {
            SdkHelper.deleteImage(imagePath);
        }
        return result;
    }

    public String getCity() {
        return city;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getSex() {
        return sex;
    }

    public String getFullName() {
        return fullName;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean array must come first and the strings must keep this order, to match
        // CREATOR.
        dest.writeBooleanArray(new boolean[] {this.valid, this.encrypted, this.keepImage});
        dest.writeString(this.imagePath);
        dest.writeString(this.key);
        dest.writeString(this.fullName);
        dest.writeString(this.documentNumber);
        dest.writeString(this.dateOfBirth);
        dest.writeString(this.sex);
        dest.writeString(this.addressLine1);
        dest.writeString(this.addressLine2);
        dest.writeString(this.city);
        dest.writeString(this.state);
        dest.writeString(this.expiryDate);
    }

    /**
     * Writes the shared static flag, so every other instance reports the same timeout state.
     */
    public void setTimedOut(boolean timedOut){
        this.timedOut = timedOut;
    }
}
