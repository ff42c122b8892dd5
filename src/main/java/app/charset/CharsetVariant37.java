package app.charset;

/**
 * Printer code page 37: PC857, Turkish.
 */
public class CharsetVariant37 extends CharsetVariantBase {

    public CharsetVariant37() {
        super(37, "IBM857");
    }
}
