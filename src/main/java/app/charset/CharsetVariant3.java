package app.charset;

/**
 * Printer code page 3: PC860, Portuguese.
 */
public class CharsetVariant3 extends CharsetVariantBase {

    public CharsetVariant3() {
        super(3, "IBM860");
    }
}
