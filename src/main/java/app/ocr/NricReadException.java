package app.ocr;

/**
 * The NRIC could not be read from the scan result.
 */
public class NricReadException extends Exception {
    public NricReadException(String errMsg) {
        super(errMsg);
    }
}
