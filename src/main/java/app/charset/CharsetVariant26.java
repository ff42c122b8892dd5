package app.charset;

/**
 * Printer code page 26: WPC1257, Baltic.
 */
public class CharsetVariant26 extends CharsetVariantBase {

    public CharsetVariant26() {
        super(26, "windows-1257");
    }
}
