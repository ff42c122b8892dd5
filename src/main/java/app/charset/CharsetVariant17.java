package app.charset;

/**
 * Printer code page 17: PC866, Cyrillic 2.
 */
public class CharsetVariant17 extends CharsetVariantBase {

    public CharsetVariant17() {
        super(17, "IBM866");
    }
}
