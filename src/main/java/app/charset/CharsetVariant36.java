package app.charset;

/**
 * Printer code page 36: PC855, Cyrillic.
 */
public class CharsetVariant36 extends CharsetVariantBase {

    public CharsetVariant36() {
        super(36, "IBM855");
    }
}
