package app.charset;

/**
 * Printer code page 38: Greek PC928, laid out as ISO 8859-7.
 */
public class CharsetVariant38 extends CharsetVariantBase {

    public CharsetVariant38() {
        super(38, "ISO-8859-7");
    }
}
