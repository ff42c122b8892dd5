package app.charset;

/**
 * Printer code page 16: WPC1252, Latin 1.
 */
public class CharsetVariant16 extends CharsetVariantBase {

    public CharsetVariant16() {
        super(16, "windows-1252");
    }
}
