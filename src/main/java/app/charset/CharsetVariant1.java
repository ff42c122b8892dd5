package app.charset;

/**
 * Printer code page 1: Katakana (JIS X 0201 half-width katakana in the upper half).
 */
public class CharsetVariant1 extends CharsetVariantBase {

    public CharsetVariant1() {
        super(1, "JIS_X0201");
    }
}
