/*
 * Checked base type for address parsing failures, extended by PostcodeException and
 * AddressLinesException.
 */
package app.ocr;

public class ScanException2 extends Exception {
    public ScanException2(String message) {
        super(message);
    }
}
