package app.ocr;

/**
 * Checked exception built from a message; only the message is kept.
 */
public class OcrTimeoutException extends Exception {
    public OcrTimeoutException(final String errorMessage, final PassportResult result) {
        super(errorMessage);
    }
}
