/*
 * Represents a Malaysian NRIC card read by a BlinkID single-side scan, together with the checks
 * used to accept it. parseResult takes the recognizer result from an Intent and fills each empty
 * field from an NricBackupData extra. It then validates the number and birth date, splits the
 * address through AddressParser, and returns the card with its full document image. Session
 * settings come from ScanState, and the card moves between components as a Parcelable. Several
 * getters turn the letter O into zero in numeric fields, and loadImage later reads the stored scan
 * image and deletes it unless keepImageFFile is set.
 */
package app.ocr;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NricCard extends ResultBase implements Parcelable {

    /**
     * imagePath names the stored scan image passed to SdkHelper; imageKey decrypts it when
     * usesEncryption is set, and it is null when ScanState.key is null.
     */
    public String imagePath;
    public String imageKey;
    public String fullName;
    public String nricNumber;
    public String dateOfBirth;
    public String gender;
    /**
     * As filled by parseResult, the four lines hold the street lines, postcode, city and state of
     * the parsed MalaysiaAddress, in that order.
     */
    public String addressLine1;
    public String addressLine2;
    public String addressLine3;
    public String addressLine4;
    public String dateOfExpiry;

    public boolean isLocked;
    public boolean usesEncryption;
    public boolean keepImageFFile;
    public String documentType;
    /**
     * Static, so one flag is shared by every NricCard; the one-argument constructor and
     * setTimedOut change it for all instances, and writeToParcel does not write it.
     */
    public static boolean timedOut = false;

    /**
     * Only the static flag is set; every other field stays null or false.
     */
    public NricCard(boolean timedOut) {
        this.timedOut = timedOut;
    }

    /**
     * dateOfExpiry (doe) comes before the three booleans and documentType comes last, which
     * differs from the Parcel order.
     */
    public NricCard(String imagePath, String imageKey, String fullName, String nricNumber, String dateOfBirth,
                    String gender, String addressLine1, String addressLine2, String addressLine3, String addressLine4,
                    String doe, boolean isLocked, boolean usesEncryption, boolean keepImageFFile, String documentType) {
        this.imagePath = imagePath;
        this.imageKey = imageKey;

        this.fullName = fullName;
        this.nricNumber = nricNumber;
        this.dateOfBirth = dateOfBirth;
        this.gender = gender;

        this.addressLine1 = addressLine1;
        this.addressLine2 = addressLine2;
        this.addressLine3 = addressLine3;
        this.addressLine4 = addressLine4;

        this.isLocked = isLocked;
        this.usesEncryption = usesEncryption;
        this.keepImageFFile = keepImageFFile;

        this.documentType = documentType;
        this.dateOfExpiry = doe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBooleanArray(new boolean[]{isLocked, usesEncryption, keepImageFFile});

        dest.writeString(imagePath);
        dest.writeString(imageKey);
        dest.writeString(fullName);
        dest.writeString(nricNumber);
        dest.writeString(dateOfBirth);
        dest.writeString(gender);
        dest.writeString(addressLine1);
        dest.writeString(addressLine2);
        dest.writeString(addressLine3);
        dest.writeString(addressLine4);
        // documentType is written before dateOfExpiry here, while the constructor takes them the
        // other way round; createFromParcel reads in this order and then swaps them into
        // constructor order.
        dest.writeString(documentType);
        dest.writeString(dateOfExpiry);
    }

    public static final Creator<NricCard> CREATOR = new Creator<NricCard>() {

        public NricCard createFromParcel(Parcel in) {

            boolean[] bools = new boolean[3];
            // The array length must match the three booleans written by writeToParcel.
            in.readBooleanArray(bools);
            boolean isLocked = bools[0];
            boolean usesEncryption = bools[1];
            boolean keepImageFFile = bools[2];

            String imagePath = in.readString();
            String imageKey = in.readString();

            String fullName = in.readString();
            String nricNumber = in.readString();
            String dateOfBirth = in.readString();
            String gender = in.readString();
            String addressLine1 = in.readString();
            String addressLine2 = in.readString();
            String addressLine3 = in.readString();
            String addressLine4 = in.readString();

            String documentType = in.readString();
            String dateOfExpiry = in.readString();

            return new NricCard(imagePath, imageKey, fullName, nricNumber, dateOfBirth, gender,
                    addressLine1, addressLine2, addressLine3, addressLine4,
                    dateOfExpiry,
                    isLocked, usesEncryption, keepImageFFile, documentType);
        }

        public NricCard[] newArray(int size) {
            return new NricCard[size];
        }

    };

    /**
     * Returns true only for a non-empty string that DateUtil.parseDate accepts under the six-digit
     * yyMMdd pattern.
     */
    public static boolean isValidDate(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return DateUtil.parseDate("yyMMdd", str) != null;
    }

    /**
     * Hyphens and spaces are removed first, so "900101-14-5678" becomes "900101145678" and passes,
     * as does "900101145678*"; eleven digits, or any letter, fails.
     */
    public static boolean isValidNricNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        str = str.replace("-", "");
        str = str.replace(" ", "");
        Pattern PATTERN = Pattern.compile("(\\d{12})\\*??");
        Matcher m = PATTERN.matcher(str);
        // The pattern has one group, so groupCount is always 1 and m.matches decides the result;
        // matches requires the whole string to fit, which allows at most one trailing asterisk.
        return m.matches() &&
               m.groupCount() == 1;
    }

    /**
     * Each field falls back to the NRIC_BUFFER backup when the recognizer value is null or empty.
     * The declared exceptions, such as the timeout ScanResultException, escape unchanged; every
     * other Exception inside leaves as NricEmptyException.
     */
    public static Pair<NricCard, Bitmap> parseResult(Intent intent) throws NricEmptyException, NricFormatException, CardReadException, ScanResultException, ScanException, NricReadException {
        // Any unlisted Exception raised in this block, such as a bundle load failure or a null
        // backupData reached by a fallback, ends as NricEmptyException in the last catch.
        try {

            String imageId = ScanState.name;
            boolean usesEncryption = ScanState.encrypted;
            boolean keepImageFFile = ScanState.needWatermark;
            String imageKey = null;
            if (ScanState.key != null) {
                imageKey = ScanState.key.toString();
            }

            RecognizerBundle resultBundle = new RecognizerBundle();
            resultBundle.loadFromIntent(intent);
            Recognizer[] recognizerArray = resultBundle.getRecognizers();

            // backupData is only read when a recognizer field is null or empty, so a missing extra
            // matters only in that case.
            NricBackupData backupData = intent.getParcelableExtra("NRIC_BUFFER");
            String documentType = intent.getStringExtra("DOCUMENT_TYPE");

            // no recognizer: either the scan timed out or it failed
            if (recognizerArray[0] == null) {
                // The NRIC extra must be present when no recognizer exists; isTimedOut reads the
                // static flag, not anything stored in that card.
                NricCard result = intent.getParcelableExtra("NRIC");
                if (result.isTimedOut()) {
                    result = new NricCard(imageId, imageKey,"", "", "", "",
                            "", "", "", "", "", false, usesEncryption, keepImageFFile, "");
                    throw new ScanResultException("Timed out!", result);
                }
                throw new ScanException("Unable to scan!");
            }

            // A recognizer of another type yields a CardReadException carrying an empty card with
            // the current session settings.
            if (!(recognizerArray[0] instanceof BlinkIdSingleSideRecognizer)) {
                NricCard result = new NricCard(imageId, imageKey, "", "", "", "",
                        "", "", "", "", "",
                        false, usesEncryption, keepImageFFile, "");
                throw new CardReadException("Unable to scan!", result);
            }

            BlinkIdSingleSideRecognizer.Result result = (BlinkIdSingleSideRecognizer.Result) recognizerArray[0].getResult();

            String fullName = (result.getFullName() != null && !result.getFullName().equals("")
                    ? result.getFullName().toString() : backupData.getFullName());
            fullName = NameFormatter.format(fullName);

            String nric = result.getDocumentNumber() != null && !result.getDocumentNumber().equals("")
                    ? result.getDocumentNumber().toString() : backupData.getDocumentNumber();

            // Checked before the date so that a missing number is reported as NricEmptyException
            // rather than as a format error.
            if (nric == null || nric.equalsIgnoreCase("")) {
                throw new NricEmptyException("NRIC is empty!");
            }

            String dob = result.getDateOfBirth().getOriginalDateString() != null
                        && !result.getDateOfBirth().getOriginalDateString().equals("")
                    ? result.getDateOfBirth().getOriginalDateString().toString() : backupData.getDateOfBirth();

            // NricFormatException extends Throwable, not Exception, so neither catch below
            // intercepts it and it reaches the caller unchanged.
            if (!isValidNricNumber(nric) || !isValidDate(dob)) {
                throw new NricFormatException("NRIC is empty!");
            }

            String gender = result.getSex() != null && !result.getSex().equals("")
                    ? result.getSex().toString() : backupData.getSex();

            // split the whole address into the lines
            String wholeAddress = result.getAddress() != null && !result.getAddress().equals("") ?
                    result.getAddress().toString() : backupData.getAddress();

            // PostcodeException and AddressLinesException are Exceptions, so an address under
            // three lines, or a postcode line without a space at index five, ends as
            // NricEmptyException; a null address gives four empty parts.
            Address malaysiaAddress = AddressParser.parseAddress(wholeAddress);

            // Expiry stays "" when the recognizer returns no expiry date; there is no backup
            // fallback for it.
            String dateOfExpiry = "";
            if (result.getDateOfExpiry() != null && !result.getDateOfExpiry().equals("")) {
                dateOfExpiry = result.getDateOfExpiry().getOriginalDateString().toString();
            }

            // The card is built before the validity check so that CardReadException can still hand
            // the caller the read data.
            final NricCard card = new NricCard(imageId, imageKey, fullName, nric, dob, gender,
                    malaysiaAddress.getAddress(), malaysiaAddress.getPostcode(),
                    malaysiaAddress.getCity(), malaysiaAddress.getState(),
                    dateOfExpiry, false, usesEncryption, keepImageFFile, documentType);

            // A result state other than Valid becomes CardReadException, carrying the fully filled
            // card.
            if (result.getResultState() != Recognizer.Result.State.Valid) {
                throw new CardReadException("NRIC is invalid!", card);
            }

            return new Pair(card, result.getFullDocumentImage().convertToBitmap());

        } catch (NricEmptyException | CardReadException | ScanResultException | ScanException ex) {
            throw ex;
        } catch (Exception ex) {
            // no nric, no other data means invalid!
            throw new NricEmptyException("NRIC is empty!");
        }
    }

    /**
     * Changes the static flag, so it affects every NricCard, not just this one.
     */
    public void setTimedOut(boolean value) {
        timedOut = value;
    }

    /**
     * Returns the field unchanged, null included.
     */
    public String getAddressLine1() {
        try {
            return addressLine1;
        }catch (NullPointerException e) {
            return  "";
        }
    }

    public Bitmap loadImage() throws IOException, GeneralSecurityException {

        Bitmap bmp = null;

        // decrypt only if needed. otherwise, just load the image
        if (usesEncryption) {
            // The stored image is decrypted with imageKey only when usesEncryption was set at scan
            // time.
            bmp = SdkHelper.loadEncryptedImage(imagePath, imageKey);
        } else {
            bmp = SdkHelper.loadImage(imagePath);
        }

        // once it has been loaded, delete the file if needed
        boolean deleteImage = !keepImageFFile;
        // Deletion runs only after a load returns; if loading throws, the method exits first and
        // the file stays.
        if (deleteImage) {
            SdkHelper.deleteImage(imagePath);
        }

        return bmp;
    }

    public String getAddressLine3() {
        try {
            return addressLine3;
        }catch (NullPointerException e) {
            return  "";
        }
    }

    public String getDateOfBirth() {
        try {
            // OCR letter O becomes zero, so "9O01O1" returns "900101"; a null field makes replace
            // throw, and the catch then returns "".
            return dateOfBirth.replace("O","0").replace("o","0");
        }catch (NullPointerException e) {
            return  "";
        }
    }

    public String getDateOfExpiry() {
        try {
            return  dateOfExpiry;
        }catch (NullPointerException e) {
            return  "";
        }
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public String getFullName() {
        try {
            return fullName;
        }catch (NullPointerException e) {
            return  "";
        }
    }

    // an even last digit of the NRIC number means female
    public String getGender(){

        // The gender comes from the NRIC number, not from the stored gender field: "900101145678"
        // ends in 8, giving FEMALE. For "900101145677*" the asterisk is skipped and 7 gives MALE.
        // A non-digit in that position gives "".
        String gender ="MALE";
        String number = nricNumber.trim();
        if (number != null && !number.isEmpty() && number.length() > 0)
        {
            try {
                String lastCharacter = number.substring(number.length() - 1);
                if (lastCharacter.equals("*")){
                        lastCharacter = number.substring(number.length() - 2, number.length() - 1);
                        int ia = Integer.parseInt(lastCharacter);
                        gender = (ia % 2 == 0) ? "FEMALE" : "MALE";
                }else{
                    int ia = Integer.parseInt(lastCharacter);
                    gender = (ia % 2 == 0) ? "FEMALE" : "MALE";
                }
            }catch (Exception e){
                    gender = "";
            }
        } else {
            // An empty number after trimming also overwrites the stored gender field with MALE,
            // and MALE is returned.
            this.gender = "MALE";
        }
        return  gender;
    }

    public String getNricNumber() {
        try {
            // Same O-to-zero replacement as the birth date; null gives "".
            return nricNumber.replace("O","0").replace("o","0");
        }catch (NullPointerException e) {
            return  "";
        }
    }

    public String getAddressLine2() {
        try {
            // addressLine2 holds the postcode, so "478OO" returns "47800"; null gives "".
            return addressLine2.replace("O","0").replace("o","0");
        }catch (NullPointerException e) {
            return  "";
        }
    }

    public String getAddressLine4() {
        try {
            return addressLine4;
        }catch (NullPointerException e) {
            return  "";
        }
    }

    public String getDocumentType() {
        try {
            return documentType;
        }catch (NullPointerException e) {
            return  "";
        }
    }

    /**
     * Returns the static flag shared by all NricCard objects.
     */
    public boolean isTimedOut() {
        return this.timedOut;
    }
}
