package app.charset;

/**
 * Printer code page 29: PC737, Greek.
 */
public class CharsetVariant29 extends CharsetVariantBase {

    public CharsetVariant29() {
        super(29, "x-IBM737");
    }
}
