package app.ocr;

/**
 * General scan exception.
 * Intended to encapsulate low level scan errors (e.g. handling of Blinkid SDK exceptions etc.)
 *
 */
public class ScanException extends Exception {

    /**
     * Only a message is kept, with no cause attached.
     */
    public ScanException(String s) {
        super(s);
    }
}
