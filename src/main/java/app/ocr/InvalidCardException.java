package app.ocr;

/**
 *
 * Thrown when card is scanned in but blinkid SDK refuses to treat it as a valid card
 */
public class InvalidCardException extends Exception {
    public ScanResult result;

    /**
     * result holds whatever was read, so callers can still show the fields.
     */
    public InvalidCardException(String errorMessage, ScanResult result) {
        super(errorMessage);
        this.result = result;
    }

    public ScanResult getResult() {
        return result;
    }
}
