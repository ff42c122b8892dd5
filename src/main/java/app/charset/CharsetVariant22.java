package app.charset;

/**
 * Printer code page 22: PC864, Arabic.
 */
public class CharsetVariant22 extends CharsetVariantBase {

    public CharsetVariant22() {
        super(22, "IBM864");
    }
}
