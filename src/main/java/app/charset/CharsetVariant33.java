package app.charset;

/**
 * Printer code page 33: WPC1255, Hebrew.
 */
public class CharsetVariant33 extends CharsetVariantBase {

    public CharsetVariant33() {
        super(33, "windows-1255");
    }
}
