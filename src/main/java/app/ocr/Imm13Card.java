/*
 * Holds the fields read from the machine-readable zone of a Malaysian IMM13 document and builds
 * them from a BlinkID scan. parseResult loads the recognizer bundle from the Intent, rejects
 * timeouts and non-IMM13 documents, and fills a card from the MRZ plus session settings read from
 * ScanState. It returns that card with the full document bitmap. The card moves between components
 * as a Parcelable, and loadImage later reads the stored scan image by sessionId. Failure
 * exceptions carry a card whose session fields are filled and whose data fields are empty, so
 * callers still know which session failed.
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

import java.io.IOException;
import java.security.GeneralSecurityException;

public class Imm13Card extends ResultBase implements Parcelable {

    /**
     * parseResult always passes false here.
     */
    public boolean isTemporary;
    public boolean usesEncryption;
    public boolean keepImageFile;

    /**
     * sessionId also names the stored image passed to SdkHelper; sessionKey is the key string used
     * to decrypt that image, and it is null when ScanState.key is null.
     */
    public String sessionId;
    public String sessionKey;
    public String documentNumber;
    public String fullName;
    public String nationality;
    /**
     * nationality holds the three-letter MRZ code, while nationalityName holds the PostcodeTable
     * lookup for it, or the code itself when that lookup throws IOException.
     */
    public String nationalityName;
    public String gender;
    public String dateOfBirth;
    public String dateOfExpiry;

    /**
     * Static, so one flag is shared by every Imm13Card; isTimedOut reports this class-wide value
     * rather than anything per card, and writeToParcel does not write it.
     */
    public static boolean timedOut = false;

    /**
     * Argument order differs from field order: dob comes before the three booleans and doe comes
     * last; keepImageFFile feeds the keepImageFile field.
     */
    public Imm13Card(String sessionId, String sessionKey, String documentNumber, String fullName,
                     String nationality, String nationalityName, String gender, String dob, boolean isTemporary,
                     boolean usesEncryption, boolean keepImageFFile, String doe) {
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
        this.documentNumber = documentNumber;
        this.fullName = fullName;
        this.nationality = nationality;
        this.nationalityName = nationalityName;
        this.gender = gender;
        this.dateOfBirth = dob;
        this.isTemporary = isTemporary;
        this.usesEncryption = usesEncryption;
        this.keepImageFile = keepImageFFile;
        this.dateOfExpiry = doe;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three booleans go first as one array, then nine strings; createFromParcel reads in
        // exactly this order, so any field added or moved must change both sides together.
        dest.writeBooleanArray(new boolean[]{isTemporary, usesEncryption, keepImageFile});

        dest.writeString(sessionId);
        dest.writeString(sessionKey);
        dest.writeString(documentNumber);
        dest.writeString(fullName);
        dest.writeString(nationality);
        dest.writeString(nationalityName);
        dest.writeString(gender);
        dest.writeString(dateOfBirth);
        dest.writeString(dateOfExpiry);
    }

    public static final Creator<Imm13Card> CREATOR = new Creator<Imm13Card>() {

        public Imm13Card createFromParcel(Parcel in) {

            // The length must equal the three booleans written by writeToParcel for
            // readBooleanArray to fill it.
            boolean[] bools = new boolean[3];

            in.readBooleanArray(bools);
            boolean isTemporary = bools[0];
            boolean usesEncryption = bools[1];
            boolean keepImageFFile = bools[2];

            String sessionId = in.readString();
            String sessionKey = in.readString();
            String documentNumber = in.readString();
            String fullName = in.readString();
            String nationality = in.readString();
            String nationalityName = in.readString();
            String gender = in.readString();
            String dob = in.readString();
            String doe = in.readString();

            // Values are read in Parcel order and then passed in constructor order, which puts the
            // booleans after dob and doe last.
            return new Imm13Card(sessionId, sessionKey, documentNumber, fullName,
                    nationality, nationalityName, gender, dob, isTemporary,
                    usesEncryption, keepImageFFile, doe);
        }

        public Imm13Card[] newArray(int size) {
            return new Imm13Card[size];
        }

    };

    /**
     * Checks run in this order: bundle load, timeout extra, document type, then result validity.
     * Only the last check gets a card with scanned data attached.
     */
    public static Pair<Imm13Card, Bitmap> parseResult(Context context, Intent intent) throws OcrFailedException, ScanException, ExpiredCardException, ScanResultException {

        RecognizerBundle recognizerBundle = new RecognizerBundle();

        try {
            // Any failure to load the bundle is reported as a ScanException, with no card
            // attached.
            recognizerBundle.loadFromIntent(intent);
        } catch (Exception ex) {
            throw new ScanException("Unable to scan!");
        }

        // Only the first recognizer is read, and it is cast to BlinkIdSingleSideRecognizer; any
        // other type there throws ClassCastException, which this method does not catch.
        BlinkIdSingleSideRecognizer recognizer = (BlinkIdSingleSideRecognizer) recognizerBundle.getRecognizers()[0];
        BlinkIdSingleSideRecognizer.Result result = recognizer.getResult();
        MrzResult mrzResult = result.getMrzResult();

        boolean usesEncryption = ScanState.encrypted;
        boolean keepImageFFile = ScanState.needWatermark;

        String sessionId = ScanState.name;
        String sessionKey = null;
        if (ScanState.key != null) {
            sessionKey = ScanState.key.toString();
        }

        // The mere presence of this extra ends the scan; whether isTimedOut is true or false, a
        // ScanResultException carrying an empty card with the current session settings is thrown.
        Imm13Card result2 = (Imm13Card) intent.getParcelableExtra("IMM13_TIMEOUT");
        // an IMM13 card in the timeout extra means the scan timed out
        if (result2 != null) {
            if (result2.isTimedOut()) {
                result2 = new Imm13Card(sessionId, sessionKey, "", "", "", "", "", "", false, usesEncryption, keepImageFFile, "");
                throw new ScanResultException("Timed out!", result2);
            } else {
                result2 = new Imm13Card(sessionId, sessionKey, "", "", "", "", "", "", false, usesEncryption, keepImageFFile, "");
                throw new ScanResultException("Timed out!", result2);
            }
        }

        // Any MRZ document type other than the IMM13 pass is rejected with an OcrFailedException
        // carrying an empty card.
        if (mrzResult.getDocumentType() != MrtdDocumentType.MRTD_TYPE_MYS_PASS_IMM13P) {
            result2 = new Imm13Card(sessionId, sessionKey, "", "", "", "", "", "", false, usesEncryption, keepImageFFile, "");
            throw new OcrFailedException("IMM13 is invalid!", result2);
        }

        String documentNumber = cleanMrz(mrzResult.getDocumentNumber());

        // Secondary id comes first, so the MRZ given names precede the surname before
        // NameFormatter runs.
        String fullName = mrzResult.getSecondaryId() + " " + mrzResult.getPrimaryId();
        fullName = NameFormatter.format(fullName);

        String nationality3LetterCode = mrzResult.getNationality();

        String nationality = "";
        try {
            // On IOException the three-letter code is used as the display name.
            nationality = PostcodeTable.lookup(context, nationality3LetterCode);
        } catch(IOException ex) {
            nationality = nationality3LetterCode;
        }

        String gender = mrzResult.getGender();

        String dob = mrzResult.getDateOfBirth().getOriginalDateString();
        String doe = mrzResult.getDateOfExpiry().getOriginalDateString();

        // The card is built before the validity check so that ExpiredCardException can still hand
        // the caller the read data.
        result2 = new Imm13Card(sessionId, sessionKey, documentNumber, fullName, nationality3LetterCode,
                nationality, gender, dob, false, usesEncryption, keepImageFFile, doe);

        // A result state other than Valid becomes ExpiredCardException, carrying the fully filled
        // card.
        if (result.getResultState() != Recognizer.Result.State.Valid) {
            throw new ExpiredCardException("IMM13 is invalid!", result2);
        }

        Bitmap bmp = result.getFullDocumentImage().convertToBitmap();
        // The raw Pair holds the card first and the full document bitmap second.
        return new Pair(result2, bmp);
    }

    /**
     * Each MRZ filler character becomes a space before trimming; for example "A1234<<<" becomes
     * "A1234   " and then "A1234", and "A<B" becomes "A B".
     */
    public static String cleanMrz(String field) {
        return field.replace("<", " ").trim();
    }

    public Bitmap loadImage() throws IOException, GeneralSecurityException {

        Bitmap bmp = null;

        // decrypt only if needed. otherwise, just load the image
        if (usesEncryption) {
            // The stored image is decrypted with sessionKey only when usesEncryption was set at
            // scan time.
            bmp = SdkHelper.loadEncryptedImage(sessionId, sessionKey);
        } else {
            bmp = SdkHelper.loadImage(sessionId);
        }

        // once it has been loaded, delete the file if needed
        boolean deleteImage = !keepImageFile;
        // Deletion runs only after a load returns; if loading throws, the method exits before this
        // step and the file is left in place.
        if (deleteImage) {
            SdkHelper.deleteImage(sessionId);
        }

        return bmp;
    }

    public String getDateOfBirth() {
        return this.dateOfBirth;
    }

    public String getDateOfExpiry() {
        return this.dateOfExpiry;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getFullName() {
        return this.fullName;
    }

    public String getGender() {
        return this.gender;
    }

    public String getNationalityName() {
        return this.nationalityName;
    }

    public String getDocumentNumber() {
        return this.documentNumber;
    }

    /**
     * Returns the static flag shared by all Imm13Card objects.
     */
    public boolean isTimedOut() { return this.timedOut; }

}
