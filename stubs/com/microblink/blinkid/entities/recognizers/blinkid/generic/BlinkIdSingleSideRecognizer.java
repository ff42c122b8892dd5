// Stand-in for the BlinkID SDK's com.microblink.blinkid.entities.recognizers.blinkid.generic.BlinkIdSingleSideRecognizer (vendor SDK, not served by any registry).
package com.microblink.blinkid.entities.recognizers.blinkid.generic;

import com.microblink.blinkid.entities.recognizers.Recognizer;
import com.microblink.blinkid.entities.recognizers.blinkid.generic.classinfo.ClassInfo;
import com.microblink.blinkid.entities.recognizers.blinkid.mrtd.MrzResult;
import com.microblink.blinkid.image.Image;

/**
 * Reads one side of an identity document. The stand-in has no recognition engine: its settings
 * are kept, and its result is whatever was handed to it through the result's setters.
 */
public class BlinkIdSingleSideRecognizer extends Recognizer<BlinkIdSingleSideRecognizer.Result> {

    private boolean returnFullDocumentImage;
    private boolean returnFaceImage;
    private boolean allowUnparsedMrzResults;
    private boolean allowUnverifiedMrzResults;
    private ClassFilter classFilter;
    private AnonymizationMode anonymizationMode;
    private RecognitionModeFilter recognitionModeFilter;

    public BlinkIdSingleSideRecognizer() {
        super(new Result());
    }

    /**
     * The flag is only stored and never read, unlike the BlinkID SDK, where it makes a successful
     * scan fill the full document image; here getFullDocumentImage stays null until
     * setFullDocumentImage is called.
     */
    public void setReturnFullDocumentImage(boolean value) {
        returnFullDocumentImage = value;
    }

    /**
     * Likewise only stored: the SDK fills the face image when this is set, while here getFaceImage
     * stays null unless setFaceImage hands one in.
     */
    public void setReturnFaceImage(boolean value) {
        returnFaceImage = value;
    }

    public void setAllowUnparsedMrzResults(boolean value) {
        allowUnparsedMrzResults = value;
    }

    public void setAllowUnverifiedMrzResults(boolean value) {
        allowUnverifiedMrzResults = value;
    }

    public void setClassFilter(ClassFilter classFilter) {
        this.classFilter = classFilter;
    }

    public ClassFilter getClassFilter() {
        return classFilter;
    }

    public void setAnonymizationMode(AnonymizationMode anonymizationMode) {
        this.anonymizationMode = anonymizationMode;
    }

    public void setRecognitionModeFilter(RecognitionModeFilter recognitionModeFilter) {
        this.recognitionModeFilter = recognitionModeFilter;
    }

    /** The fields read from the document; unset text fields are empty strings, unset dates are empty dates. */
    public static class Result extends Recognizer.Result {
        private String fullName = "";
        private String documentNumber = "";
        private String address = "";
        private String sex = "";
        private DateResult dateOfBirth = new DateResult("");
        private DateResult dateOfExpiry = new DateResult("");
        private Image fullDocumentImage;
        private Image faceImage;
        private MrzResult mrzResult = new MrzResult();
        private ClassInfo classInfo = new ClassInfo(null, null);

        public String getFullName() { return fullName; }
        public void setFullName(String fullName) { this.fullName = fullName; }
        public String getDocumentNumber() { return documentNumber; }
        public void setDocumentNumber(String documentNumber) { this.documentNumber = documentNumber; }
        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }
        public String getSex() { return sex; }
        public void setSex(String sex) { this.sex = sex; }
        public DateResult getDateOfBirth() { return dateOfBirth; }
        public void setDateOfBirth(DateResult dateOfBirth) { this.dateOfBirth = dateOfBirth; }
        public DateResult getDateOfExpiry() { return dateOfExpiry; }
        public void setDateOfExpiry(DateResult dateOfExpiry) { this.dateOfExpiry = dateOfExpiry; }
        public Image getFullDocumentImage() { return fullDocumentImage; }
        public void setFullDocumentImage(Image image) { this.fullDocumentImage = image; }
        public Image getFaceImage() { return faceImage; }
        public void setFaceImage(Image image) { this.faceImage = image; }
        public MrzResult getMrzResult() { return mrzResult; }
        public void setMrzResult(MrzResult mrzResult) { this.mrzResult = mrzResult; }
        public ClassInfo getClassInfo() { return classInfo; }
        public void setClassInfo(ClassInfo classInfo) { this.classInfo = classInfo; }
    }
}
