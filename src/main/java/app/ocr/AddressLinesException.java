/*
 * Raised by AddressParser.parseAddress when an address has fewer than three lines.
 */
package app.ocr;

public class AddressLinesException extends ScanException2 {
    public AddressLinesException(String message) {
        super(message);
    }
}
