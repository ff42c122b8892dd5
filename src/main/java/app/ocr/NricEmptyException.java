package app.ocr;

/**
 * this is returned if we detect something
 * wrong from the SDK outputs
 */
public class NricEmptyException extends Exception {

    /**
     * parseResult also wraps every other Exception in this type, so the message may not match the
     * cause.
     */
    public NricEmptyException(String errMsg) {
        super(errMsg);
    }

}
