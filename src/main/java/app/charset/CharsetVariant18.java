package app.charset;

/**
 * Printer code page 18: PC852, Latin 2.
 */
public class CharsetVariant18 extends CharsetVariantBase {

    public CharsetVariant18() {
        super(18, "IBM852");
    }
}
