package app.charset;

/**
 * Printer code page 28: WPC1251, Cyrillic.
 */
public class CharsetVariant28 extends CharsetVariantBase {

    public CharsetVariant28() {
        super(28, "windows-1251");
    }
}
