package app.charset;

/**
 * Printer code page 5: PC865, Nordic.
 */
public class CharsetVariant5 extends CharsetVariantBase {

    public CharsetVariant5() {
        super(5, "IBM865");
    }
}
