package app.charset;

/**
 * Printer code page 21: PC862, Hebrew.
 */
public class CharsetVariant21 extends CharsetVariantBase {

    public CharsetVariant21() {
        super(21, "IBM862");
    }
}
