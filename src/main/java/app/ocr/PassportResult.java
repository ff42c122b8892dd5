/*
 * Turns the result intent of a BlinkID scan into a PassportResult paired with the full document
 * image, and carries that result between Android components as a Parcelable. parseScanResult reads
 * session settings from the static fields of ScanState, unpacks the recognizer bundle from the
 * intent, and checks that the first recognizer produced a passport MRZ. Each rejected scan throws
 * an exception that carries a result with empty text fields but the session settings filled in.
 * loadImage later reads the stored image for the session, decrypting it when useEncryption is set.
 */
package app.ocr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.RecognizerBundle;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrtdDocumentType;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrzResult;

import com.tozny.crypto.android.AesCbcWithIntegrity.SecretKeys;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class PassportResult extends ResultBase implements Parcelable
{
    public String sessionId;
    public boolean useEncryption;
    public boolean keepImageFile;
    public String sessionKey;

    public String documentNumber;
    public String fullName;
    public String nationalityCode;
    public String nationality;
    public String gender;
    public String dateOfBirth;
    public boolean isValid;
    public String dateOfExpiry;

    /**
     * Static, so one flag is shared by every instance and by the class; setting it through any
     * instance changes it for all.
     */
    public static boolean timedOut;

    public boolean isTimedOut() { return timedOut; }
    /**
     * Writes the shared static flag, not a per-instance value.
     */
    public void setTimedOut(boolean timedOut) { PassportResult.timedOut = timedOut; }

    public PassportResult(String sessionId, String sessionKey, String documentNumber, String fullName, String nationalityCode, String nationality, String gender, String dateOfBirth, boolean isValid, boolean useEncryption, boolean keepImageFile, String dateOfExpiry)
    {
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.documentNumber = documentNumber;
        this.fullName = fullName;
        this.nationalityCode = nationalityCode;
        this.nationality = nationality;
        this.gender = gender;
        this.dateOfBirth = dateOfBirth;
        this.isValid = isValid;
        this.useEncryption = useEncryption;
        this.keepImageFile = keepImageFile;
        this.dateOfExpiry = dateOfExpiry;
    }

    /**
     * Only sets the shared timedOut flag; every other field stays null or false.
     */
    public PassportResult(boolean timedOut)
    {
        this.timedOut = timedOut;
    }

    /**
     * Throws ScanException when the intent cannot be unpacked or holds no usable recognizer,
     * ScanResultException when an attached PASSPORT extra reports a timeout,
     * DocumentResultException when the recognizer is not a BlinkIdSingleSideRecognizer, and
     * OcrTimeoutException when the MRZ is not a passport or its nationality is "MYS".
     */
    public static Pair<PassportResult, Bitmap> parseScanResult(Context context, Intent data) throws OcrTimeoutException, ScanException, DocumentResultException, ScanResultException
    {
        // grab state
        String sessionId = ScanState.name;
        boolean useEncryption = ScanState.encrypted;
        boolean keepImageFile = ScanState.needWatermark;

        String sessionKey = null;

        SecretKeys state_key = ScanState.key;
        if (state_key != null)
        {
            // The key is kept as its string form so it can be stored in a String field and written
            // to a Parcel.
            sessionKey = state_key.toString();
        }

        RecognizerBundle recognizerBundle = new RecognizerBundle();

        try
        {
            // unpack intent into bundle
            recognizerBundle.loadFromIntent(data);
        }
        catch (Exception e)
        {
            // Any failure while unpacking, of whatever type, becomes the same ScanException.
            throw new ScanException("Unable to scan!");
        }

        Recognizer[] recognizerArray = recognizerBundle.getRecognizers();

        // extract recognizer
        Recognizer recognizer = recognizerArray[0];

        // With no recognizer in slot 0, the intent's PASSPORT extra decides between reporting a
        // timeout and a plain scan failure. An empty recognizer array makes the index above throw
        // ArrayIndexOutOfBoundsException before this check runs.
        if (recognizer == null)
        {
            PassportResult passportResult = (PassportResult)data.getParcelableExtra("PASSPORT");

            if (passportResult != null && passportResult.isTimedOut()) {
                PassportResult result = new PassportResult(sessionId, sessionKey, "", "","", "", "", "", false, useEncryption,  keepImageFile, "");
                throw new ScanResultException("Timed out!", result);
            } else {
                throw new ScanException("Unable to scan!");
            }
        }

        // Only the single-side BlinkID recognizer yields the MRZ data read below.
        if (!(recognizer instanceof BlinkIdSingleSideRecognizer)) {
            PassportResult result = new PassportResult(sessionId, sessionKey, "", "","", "", "", "", false, useEncryption,  keepImageFile, "");
            throw new DocumentResultException("Passport is invalid!", result);
        }

        BlinkIdSingleSideRecognizer.Result result = ((BlinkIdSingleSideRecognizer) recognizer).getResult();

        // MRZ part of the result
        MrzResult mrtdResult = result.getMrzResult();
        // Rejects any MRZ whose document type is not a passport.
        if (mrtdResult.getDocumentType() != MrtdDocumentType.MRTD_TYPE_PASSPORT)
        {
            PassportResult passportResult = new PassportResult(sessionId, sessionKey, "", "","", "", "", "", false, useEncryption,  keepImageFile, "");
            throw new OcrTimeoutException("Passport is invalid!", passportResult);
        }

        String countryCode = mrtdResult.getNationality();
        // Rejects a nationality of "MYS" in the same way as a non-passport document.
        if (countryCode.equals("MYS"))
        {
            PassportResult passportResult = new PassportResult(sessionId, sessionKey, "", "","", "", "", "", false, useEncryption,  keepImageFile, "");
            throw new OcrTimeoutException("Passport is invalid!", passportResult);
        }

        String documentNumber = cleanDocumentNumber(mrtdResult.getDocumentNumber());

        // Joins the secondary ID, a space and then the primary ID before passing the name to
        // NameFormatter.
        String fullName = NameFormatter.format(mrtdResult.getSecondaryId() + " " + mrtdResult.getPrimaryId());

        String nationalityCode = mrtdResult.getNationality();
        String nationality = nationalityCode;

        // When the lookup throws IOException, nationality keeps the raw nationality code.
        try
        {
            nationality = PostcodeTable.lookup(context, nationalityCode);
        }
        catch (IOException e) {}

        String gender = mrtdResult.getGender();
        // Keeps the dates as they were read from the MRZ, with no reformatting.
        String dateOfBirth = mrtdResult.getDateOfBirth().getOriginalDateString();
        String dateOfExpiry = mrtdResult.getDateOfExpiry().getOriginalDateString();

        // isValid is always false in a result built here.
        PassportResult passportResult = new PassportResult(
                sessionId,
                sessionKey,
                documentNumber,
                fullName,
                nationalityCode,
                nationality,
                gender,
                dateOfBirth,
                false,
                useEncryption,
                keepImageFile,
                dateOfExpiry);

        // The image is the recognizer's full document image converted to a Bitmap, returned
        // alongside the parsed fields.
        return new Pair<>(passportResult, result.getFullDocumentImage().convertToBitmap());
    }

    /**
     * Turns MRZ filler characters into spaces and trims the ends. For example, "AB123<<<" becomes
     * "AB123", and "AB<12" becomes "AB 12".
     */
    public static String cleanDocumentNumber(String documentNumber)
    {
        return documentNumber.replace("<", " ").trim();
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public String getDocumentNumber()
    {
        return documentNumber;
    }
    public String getFullName()
    {
        return fullName;
    }
    public String getGender()
    {
        return gender;
    }
    public String getNationality()
    {
        return nationality;
    }
    public String getDateOfBirth() { return dateOfBirth; }

    /**
     * Reads the session image, decrypting it with sessionKey when useEncryption is set. After the
     * read, the image file is removed unless keepImageFile is true.
     */
    public Bitmap loadImage() throws IOException, GeneralSecurityException
    {
        Bitmap bitmap;

        if (useEncryption)
        {
            bitmap = SdkHelper.loadEncryptedImage(sessionId, sessionKey);
        }
        else
        {
            bitmap = SdkHelper.loadImage(sessionId);
        }

        // The bitmap is already in memory at this point, so removing the file does not affect the
        // returned value.
        if (!keepImageFile)
        {
            SdkHelper.deleteImage(sessionId);
        }

        return bitmap;
    }

    public String getDateOfExpiry() {
        return dateOfExpiry;
    }

    /**
     * The write order (the boolean array first, then nine strings) must match the read order in
     * CREATOR exactly, or the fields will be read back into the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeBooleanArray(new boolean[] {
                isValid, useEncryption, keepImageFile
        });

        // strings
        dest.writeString(sessionId);
        dest.writeString(sessionKey);
        dest.writeString(documentNumber);
        dest.writeString(fullName);
        dest.writeString(nationalityCode);
        dest.writeString(nationality);
        dest.writeString(gender);
        dest.writeString(dateOfBirth);
        dest.writeString(dateOfExpiry);
    }

    public static final Creator<PassportResult> CREATOR = new Creator<PassportResult>(){

        @Override
        public PassportResult createFromParcel(Parcel source) {

            // The array length 3 must equal the length written in writeToParcel: isValid,
            // useEncryption, keepImageFile.
            boolean[] boolArray = new boolean[3];
            source.readBooleanArray(boolArray);

            boolean isValid = boolArray[0];
            boolean useEncryption = boolArray[1];
            boolean keepImageFile = boolArray[2];

            String sessionId = source.readString();
            String sessionKey = source.readString();
            String documentNumber = source.readString();
            String fullName = source.readString();
            String nationalityCode = source.readString();
            String nationality = source.readString();
            String gender = source.readString();
            String dateOfBirth = source.readString();
            String dateOfExpiry = source.readString();

            // Rebuilds the result through the full constructor, so the static timedOut flag is not
            // restored from the parcel.
            return new PassportResult(sessionId, sessionKey, documentNumber, fullName, nationalityCode, nationality, gender, dateOfBirth, isValid, useEncryption, keepImageFile, dateOfExpiry);
        }

        @Override
        public PassportResult[] newArray(int size) {
            return new PassportResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
