package app.charset;

/**
 * Printer code page 30: PC775, Baltic.
 */
public class CharsetVariant30 extends CharsetVariantBase {

    public CharsetVariant30() {
        super(30, "IBM775");
    }
}
