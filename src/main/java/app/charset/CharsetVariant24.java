package app.charset;

/**
 * Printer code page 24: WPC1253, Greek.
 */
public class CharsetVariant24 extends CharsetVariantBase {

    public CharsetVariant24() {
        super(24, "windows-1253");
    }
}
