package app.charset;

/**
 * Printer code page 40: WPC1256, Arabic.
 */
public class CharsetVariant40 extends CharsetVariantBase {

    public CharsetVariant40() {
        super(40, "windows-1256");
    }
}
