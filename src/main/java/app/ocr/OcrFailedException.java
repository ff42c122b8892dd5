package app.ocr;

/**
 * Checked exception built from a message; only the message is kept.
 */
public class OcrFailedException extends Exception {
    public OcrFailedException(final String s, final Imm13Card result) {
        super(s);
    }
}
