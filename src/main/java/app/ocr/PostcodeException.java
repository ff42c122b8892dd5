/*
 * Raised when the second-last address line has no space at index five.
 */
package app.ocr;

public class PostcodeException extends ScanException2 {
    public PostcodeException(String message) {
        super(message);
    }
}
