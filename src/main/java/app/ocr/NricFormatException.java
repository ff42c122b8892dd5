/*
 * Extends Throwable rather than Exception, so catch (Exception) blocks do not intercept it.
 */
package app.ocr;

public class NricFormatException extends Throwable {
    public NricFormatException(String errMsg) {
        super(errMsg);
    }
}
